/*
 * Opens and migrates a SQLite database through the DatabaseHelper base class, and also serves as
 * the ClusterDatabase. The companion object fills a character table once, and decode() then
 * rebuilds the database name, most SQL text and the log messages from slices of that table, so the
 * table must be filled before any of those values is read. The constructor gives the base class
 * the name, schema version 56, an object built from the contract table, index and view statements,
 * and a column list. onUpgrade walks version thresholds in ascending order, and onConfigure may
 * run one extra statement for stored versions 1 to 42 before the base configuration runs.
 */
package com.fenronor.jedai.core.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import androidx.annotation.Keep

import com.fenronor.jedai.common.contracts.ActivityHistoryContract
import com.fenronor.jedai.common.contracts.ChangedActivityHistoryContract
import com.fenronor.jedai.common.contracts.JemaActivityContract
import com.fenronor.jedai.common.contracts.LocationHistoryContract
import com.fenronor.jedai.common.contracts.PersonalPoiContract
import com.fenronor.jedai.common.contracts.PoiContract
import com.fenronor.jedai.common.contracts.StatsContract
import com.fenronor.jedai.common.contracts.StepsContract
import com.fenronor.jedai.common.contracts.TripContract
import com.fenronor.jedai.common.contracts.VisitContract
import com.fenronor.jedai.core.clustering.contract.ClusterContract
import com.fenronor.jedai.core.clustering.contract.ClusteredActivitiesContract
import com.fenronor.jedai.core.clustering.contract.ClusteredVisitsContract
import com.fenronor.jedai.core.internal.ClusterDatabase
import com.fenronor.jedai.core.internal.Report
import com.fenronor.jedai.core.internal.co
import com.fenronor.jedai.core.internal.component3
import com.fenronor.jedai.core.internal.copyByteArrayToPath
import com.fenronor.jedai.core.internal.df
import com.fenronor.jedai.core.internal.dg
import com.fenronor.jedai.core.internal.di
import com.fenronor.jedai.core.internal.dj
import com.fenronor.jedai.core.internal.dk
import com.fenronor.jedai.core.internal.dl
import com.fenronor.jedai.core.internal.dm
import com.fenronor.jedai.core.internal.dn
import com.fenronor.jedai.core.internal.do_
import com.fenronor.jedai.core.internal.dp
import com.fenronor.jedai.core.internal.dq
import com.fenronor.jedai.core.internal.dr
import com.fenronor.jedai.core.internal.ds
import com.fenronor.jedai.core.internal.dt
import com.fenronor.jedai.core.internal.du
import com.fenronor.jedai.core.internal.dv
import com.fenronor.jedai.core.internal.dw
import com.fenronor.jedai.core.internal.dy
import com.fenronor.jedai.core.internal.eb
import com.fenronor.jedai.core.internal.getApiComponent
import com.fenronor.jedai.core.internal.getData
import com.fenronor.jedai.core.internal.initJedAIWeekDataApi24
import com.fenronor.jedai.core.internal.nb
import com.fenronor.jedai.core.internal.newFile
import com.fenronor.jedai.core.internal.setData
import com.fenronor.jedai.core.internal.updateHeaders
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import java.nio.ByteBuffer
import java.util.ArrayList

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@Keep
open class JedAIDatabaseHelper @Inject constructor(
    context: Context,
) : DatabaseHelper(
    context,
    DATABASE_NAME,
    SCHEMA_VERSION,
    co.TransportationModelExecutorImpl(
        CONTRACT_TABLES,
        co.onEvent(TRANSPORTATION_MODE_TRANSPORTATION_MODE),
        CONTRACT_VIEWS
    ),
    columns
), ClusterDatabase {

    /**
     * The constructor arguments read companion properties, so the companion, including its init
     * block, is fully set up before the DatabaseHelper constructor runs.
     */
    companion object {
        // Key table and multiplier used by decode(); filled in by onEvent()
        private lateinit var keyChars: CharArray
        /**
         * This initializer must stay above the init block: companion initializers run in source
         * order, so if it were declared below, it would reset the multiplier to 0 after onEvent()
         * had set it.
         */
        private var keyMultiplier: Long = 0

        /**
         * This block must come before DATABASE_NAME and every other decode() call; otherwise
         * decode() would read keyChars before it is assigned and throw
         * UninitializedPropertyAccessException.
         */
        init {
            onEvent()
        }

        private val logger = JedAILogger.getLogger(JedAIDatabaseHelper::class.java)

        /**
         * Reads the first 8 characters of the table, at offsets 0 through 7.
         */
        private val DATABASE_NAME = decode(0, 8, '\u0000').intern()

        /**
         * Matches the highest threshold in onUpgrade (oldVersion < 56), so a database stored at 55
         * runs only the last step.
         */
        private const val SCHEMA_VERSION = 56

        /**
         * Several entries use the same slices that onUpgrade runs, for example decode(44, 295) in
         * the version-8 step and decode(1916, 124) in the version-17 step, so both places produce
         * the same text.
         */
        private val TABLES = arrayOf(
            decode(44, 295, '\u0000').intern(),
            decode(576, 122, '\u9ab9').intern(), decode(4951, 463, '\u0000').intern(),
            decode(5414, 355, '\u5849').intern(), decode(1487, 115, '\u0000').intern(),
            decode(1602, 112, '\u6f97').intern(), decode(1714, 105, '\u0000').intern(),
            decode(1916, 124, '\ud493').intern(), decode(5769, 322, '\ua7a8').intern(),
            decode(6091, 258, '\ue2bb').intern(), decode(6349, 314, '\u0000').intern(),
            decode(6663, 354, '\u7802').intern(), decode(7017, 311, '\u0000').intern(),
            decode(7328, 313, '\u0000').intern(), decode(7641, 249, '\u1dda').intern(),
            decode(7890, 314, '\u0000').intern(), decode(8204, 151, '\u69b5').intern(),
            decode(8355, 436, '\u6a7b').intern()
        )

        /**
         * The texts of TABLES and pieces are not in the source (the encoded data is empty), so the
         * database is created from the common contracts' tables and views instead, each in its
         * latest layout up to SCHEMA_VERSION.
         */
        private val CONTRACT_TABLES = arrayOf(
            VisitContract.CREATE_TABLE_22, PoiContract.CREATE_TABLE_36, TripContract.CREATE_TABLE_34,
            StatsContract.CREATE_TABLE_32, StepsContract.CREATE_TABLE_42,
            JemaActivityContract.CREATE_TABLE_55, LocationHistoryContract.CREATE_TABLE,
            ActivityHistoryContract.CREATE_TABLE, ChangedActivityHistoryContract.CREATE_TABLE,
            ClusterContract.CREATE_TABLE, ClusteredVisitsContract.CREATE_TABLE, ClusteredActivitiesContract.CREATE_TABLE,
            PersonalPoiContract.CREATE_TABLE_3
        )

        /**
         * Views are passed after the tables and index statements, so the tables a view reads
         * already exist when it is created.
         */
        private val CONTRACT_VIEWS = arrayOf(StepsContract.CREATE_VIEW_47, JemaActivityContract.CREATE_VIEW_55)

        /**
         * Each entry is itself an array of statements. Contract CREATE_INDEXES arrays sit
         * alongside arrays from other classes, and the whole nested array is passed to the base
         * class as one argument.
         */
        private val TRANSPORTATION_MODE_TRANSPORTATION_MODE: Array<Array<String>> = arrayOf(
            component3.Entry,
            newFile.onEvent,
            copyByteArrayToPath.TransportationModelExecutor,
            initJedAIWeekDataApi24.TransportationModelExecutor,
            updateHeaders.TransportationModelExecutorImpl,
            VisitContract.CREATE_INDEXES,
            PoiContract.CREATE_INDEXES,
            setData.executeInternal,
            getData.executeInternal,
            Report.TransportationModelExecutorImpl,
            StepsContract.CREATE_INDEXES,
            StatsContract.CREATE_INDEXES,
            nb.onEvent,
            JemaActivityContract.CREATE_INDEXES,
            getApiComponent.executeInternal
        )

        /**
         * Shares most of its slices with TABLES, but uses decode(8791, 339) where TABLES uses
         * decode(5414, 355), adds decode(9130, 353) and decode(9483, 284), and has no entries for
         * offsets 8204 or 8355.
         */
        private val columns = arrayOf(
            decode(44, 295, '\u0000').intern(), decode(576, 122, '\u9ab9').intern(),
            decode(4951, 463, '\u0000').intern(), decode(8791, 339, '\u0ed6').intern(),
            decode(1487, 115, '\u0000').intern(), decode(1602, 112, '\u6f97').intern(),
            decode(1714, 105, '\u0000').intern(), decode(1916, 124, '\ud493').intern(),
            decode(5769, 322, '\ua7a8').intern(), decode(6091, 258, '\ue2bb').intern(),
            decode(9130, 353, '\u0000').intern(), decode(6349, 314, '\u0000').intern(),
            decode(6663, 354, '\u7802').intern(), decode(7017, 311, '\u0000').intern(),
            decode(7328, 313, '\u0000').intern(), decode(7641, 249, '\u1dda').intern(),
            decode(9483, 284, '\uadac').intern(), decode(7890, 314, '\u0000').intern()
        )

        /**
         * decode(3721, 572) and decode(4320, 435) are the same slices that the version-45 and
         * version-47 upgrade steps run.
         */
        private val pieces: Array<String> =
            arrayOf(
                decode(3721, 572, '\u0000').intern(), decode(9767, 503, '\u0000').intern(),
                decode(10270, 997, '\u0000').intern(), decode(11267, 1056, '\u0000').intern(),
                decode(12323, 494, '\u0000').intern(), decode(12817, 312, '\u6ca1').intern(),
                decode(4320, 435, '\u0000').intern(), decode(13129, 218, '\u3a03').intern(),
                decode(13347, 950, '\u0000').intern()
            )

        // Decodes an obfuscated string from the key table
        private fun decode(offset: Int, length: Int, key: Char): String {
            // Output character i is table[offset + i] XOR (i * keyMultiplier) XOR key, truncated
            // to 16 bits by toInt().toChar(). For i = 0 the multiplier term is 0, so the first
            // character is just table[offset] XOR key.
            val chars = CharArray(length)
            // offset + length must not exceed the 14297-entry table, or the loop throws
            // ArrayIndexOutOfBoundsException. The largest slice, decode(13347, 950), ends exactly
            // at 14297.
            for (index in 0 until length) {
                chars[index] = (keyChars[offset + index].code.toLong() xor (index * keyMultiplier) xor key.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }

        // Fills the character table from the encoded string data and sets the decoding seed.
        // The encoded data is empty, so only what the buffer holds is read and the rest of the
        // table stays zero.
        @JvmStatic
        fun onEvent() {
            // The size 14297 sets the upper bound on offset + length for every decode() call.
            val chars = CharArray(14297)
            // asCharBuffer() reads two bytes per char in the buffer's default big-endian order, so
            // remaining() is half the byte count.
            val buffer = ByteBuffer.wrap(""
                    .toByteArray(charset("ISO-8859-1"))).asCharBuffer()
            // Capping the count at remaining() avoids BufferUnderflowException when the buffer
            // holds fewer than 14297 chars; any entries not copied keep their default value.
            buffer.get(chars, 0, minOf(14297, buffer.remaining()))
            // onEvent() is public and static, so calling it again replaces the table and resets
            // the multiplier.
            keyChars = chars
            keyMultiplier = 7779121988740836589L
        }
    }

    /**
     * Steps are independent if blocks checked in ascending order, so a database several versions
     * behind runs every later step in turn; for example, from 53 it runs the ds, eb and dy steps.
     * Steps wrapped in try/catch log the error and move on, while an exception from an unwrapped
     * step leaves onUpgrade and skips every step after it.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Logs oldVersion and newVersion as two arguments to the decoded message.
        logger.info(decode(8, 36, '\u0000').intern(), oldVersion, newVersion)
        // Applies only to very old databases. Versions 8 to 19 take the separate branch at the
        // version-20 check instead.
        if (oldVersion < 8) {
            val tables: MutableList<String> = ArrayList()
            var cursor: Cursor? = null
            // Each row's first column is collected before any statement runs, and the finally
            // block closes the cursor even if reading fails, so no cursor is open while the
            // collected statements execute.
            try {
                cursor = database.rawQuery(decode(4874, 77, '\u0000').intern(), null)
                while (cursor.moveToNext()) tables.add(cursor.getString(0))
            } finally {
                if (cursor != null) cursor.close()
            }
            // Every string the query returned is run as its own SQL statement, in row order.
            for (string in tables) database.execSQL(string)
            database.execSQL(decode(44, 295, '\u0000').intern())
            database.execSQL(decode(339, 237, '\u3792').intern())
            database.execSQL(decode(576, 122, '\u9ab9').intern())
            database.execSQL(decode(698, 372, '\u0000').intern())
            database.execSQL(decode(1070, 313, '\u0000').intern())
        }
        if (oldVersion < 14) {
            database.execSQL(decode(1383, 28, '\u0000').intern())
            database.execSQL(decode(1411, 40, '\u0000').intern())
            database.execSQL(decode(1451, 36, '\ud338').intern())
            database.execSQL(decode(1487, 115, '\u0000').intern())
            database.execSQL(decode(1602, 112, '\u6f97').intern())
            database.execSQL(decode(1714, 105, '\u0000').intern())
        }

        // Deletes the rows of one table that match a where clause, with no bound arguments.
        if (oldVersion < 15) database.delete(decode(1819, 5, '\u0000').intern(), decode(1824, 15, '\u0000').intern(), null)

        if (oldVersion < 16) {
            // A failure here is logged only at fine level and the upgrade continues.
            try {
                database.execSQL(decode(1839, 37, '\u2b7e').intern())
            } catch (e: Exception) {
                logger.fine(decode(1876, 40, '\u0000').intern())
            }
        }
        if (oldVersion < 17) {
            database.execSQL(decode(1916, 124, '\ud493').intern())
        }

        // The lower bound limits this step to versions 8 through 19.
        if (oldVersion < 20 && oldVersion >= 8) {
            try {
                database.execSQL(decode(2040, 40, '\u0000').intern())
                database.execSQL(decode(339, 237, '\u3792').intern())
                // Copies PROJECTION_ALL_22 so the removal does not change the contract's array,
                // then drops one column name. The joined list is inserted twice below, so the
                // column order is the same on both sides of the statement.
                val allPlacemarksCopy =
                    ArrayList(listOf(*PoiContract.PROJECTION_ALL_22))
                allPlacemarksCopy.remove(decode(2080, 13, '\ue7c4').intern())
                val migrationColumnsJoined =
                    TextUtils.join(decode(2093, 1, '\u5bbf').intern(), allPlacemarksCopy)
                // The statement is built as prefix + columns + middle + columns + suffix. With
                // columns a and b and separator s, the list text "a s b" appears in both places.
                database.execSQL(
                    decode(2094, 24, '\u41a9').intern() + migrationColumnsJoined +
                        decode(2118, 9, '\u034d').intern() + migrationColumnsJoined +
                        decode(2127, 12, '\u0000').intern()
                )
                database.execSQL(decode(2139, 17, '\u26b5').intern())
            } catch (error: Exception) {
                logger.error(error, decode(2156, 42, '\u0000').intern())
            }
        }

        if (oldVersion < 22) {
            try {
                database.execSQL(decode(2198, 53, '\u660f').intern())
                val values = ContentValues(1)
                values.put(decode(2251, 16, '\u0000').intern(), 1)
                database.update(decode(1819, 5, '\u0000').intern(), values, null, null)
                // The ContentValues object is reused, so it is cleared here; otherwise the second
                // update would also write the first column.
                values.clear()
                values.put(decode(2080, 13, '\ue7c4').intern(), 1)
                database.update(decode(2267, 11, '\u0000').intern(), values, null, null)
            } catch (error: Exception) {
                logger.error(error, decode(2278, 44, '\u0000').intern())
            }
        }

    // Each of the steps from here through the version-29 step delegates to another class or runs a
    // single statement. Only the version-27 and version-28 steps catch SQLException.
    if (oldVersion < 23) {
        dg.Entry(database)
    }

    if (oldVersion < 24) {
        df.executeInternal(database)
    }

    if (oldVersion < 27) {
        try {
            di.TransportationModelExecutor(database)
        } catch (e: SQLException) {
            logger.error(e, decode(2322, 24, '\u0000').intern())
        }
    }

    if (oldVersion < 28) {
        try {
            dm.executeInternal(database)
        } catch (e: SQLException) {
            logger.error(e, decode(2346, 30, '\u3b9e').intern())
        }
    }

    if (oldVersion < 29) {
        database.execSQL(decode(2376, 299, '\u849a').intern())
    }

        if (oldVersion < 31) {
            database.execSQL(decode(2675, 25, '\ucbab').intern())
            database.execSQL(decode(2700, 296, '\u1c40').intern())
        }

        if (oldVersion < 32) {
            database.execSQL(decode(2996, 193, '\ua375').intern())
        }

        if (oldVersion < 33) {
            try {
                database.execSQL(decode(3189, 47, '\u0000').intern())
            } catch (exception: SQLException) {
                // Only the exception message is logged, not the stack trace; the version-34, 35
                // and 38 steps do the same.
                logger.error(decode(3236, 52, '\u0000').intern(), exception.message)
            }
        }

        if (oldVersion < 34) {
            try {
                database.execSQL(decode(3288, 49, '\u0000').intern())
                database.execSQL(decode(3337, 57, '\u0000').intern())
            } catch (exception: SQLException) {
                logger.error(decode(3394, 78, '\u9fdf').intern(), exception.message)
            }
        }

        if (oldVersion < 35) {
            try {
                database.execSQL(decode(3472, 45, '\u0000').intern())
                database.execSQL(decode(3517, 44, '\ud0b3').intern())
                // Both columns receive the same decoded value, decode(3573, 7), in a single update
                // with no where clause.
                val values = ContentValues(1)
                values.put(
                    decode(3561, 12, '\u0000').intern(),
                    decode(3573, 7, '\u0000').intern()
                )
                values.put(
                    decode(3580, 11, '\ud853').intern(),
                    decode(3573, 7, '\u0000').intern()
                )
                database.update(decode(3591, 4, '\u0000').intern(), values, null, null)
            } catch (exception: SQLException) {
                logger.error(decode(3595, 40, '\u0000').intern(), exception.message)
            }
        }

        // Versions 40 and 46 have no step of their own, so a database stored at one of them goes
        // on to the next higher threshold.
        if (oldVersion < 36) dk.onEvent(database)
        if (oldVersion < 37) dj.TransportationModelExecutorImpl(database)
        if (oldVersion < 38) {
            try {
                dl.executeInternal(database)
            } catch (e: SQLException) {
                logger.error(decode(3635, 44, '\uc205').intern(), e.message)
            }
        }
        if (oldVersion < 39) dp.onEvent(database)
        if (oldVersion < 41) dn.TransportationModelExecutor(database)
        if (oldVersion < 42) dq.onEvent(database)
        // The second argument is built from decode(3679, 15); onConfigure builds the same value
        // for its version-43 check.
        if (oldVersion < 43) do_.Entry(
            database,
            executeInternal(decode(3679, 15, '\u0000').intern())
        )
        if (oldVersion < 44) dr.Entry(database)

        if (oldVersion < 45) {
            database.execSQL(decode(3694, 27, '\u0000').intern())
            database.execSQL(decode(3721, 572, '\u0000').intern())
        }

        if (oldVersion < 47) {
            database.execSQL(decode(4293, 27, '\u0000').intern())
            database.execSQL(decode(4320, 435, '\u0000').intern())
        }

        if (oldVersion < 48) {
            du.TransportationModelExecutorImpl(database)
        }

        if (oldVersion < 49) {
            dw.TransportationModelExecutor(database)
        }
        if (oldVersion < 50) database.execSQL(decode(4755, 62, '\u9c37').intern())

        // The four statement lists run in this order. Because Throwable is caught, one failing
        // statement skips the rest of this step but does not stop later steps.
        if (oldVersion < 51) {
            try {
                for (query in setData.onEvent)
                    database.execSQL(query)

                for (query in getData.executeInternal)
                    database.execSQL(query)

                for (query in Report.TransportationModelExecutorImpl)
                    database.execSQL(query)

                for (query in nb.onEvent)
                    database.execSQL(query)
            } catch (error: Throwable) {
                logger.error(error, decode(4817, 23, '\u0000').intern())
            }
        }

        if (oldVersion < 52)  dt.TransportationModelExecutorImpl(database)

        if (oldVersion < 53) dv.onEvent(database)

        // The six ds calls run in this order, and an exception skips the remaining ones. The error
        // is logged through ds members, not through this class's logger.
        if (oldVersion < 54) {
            try {
                ds.onEvent(database)
                ds.TransportationModelExecutor(database)
                ds.Entry(database)
                ds.executeInternal(database)
                ds.TransportationModelExecutorImpl(database)
                ds.component2(database)
            } catch (e: Exception) {
                ds.onEvent.error(e, ds.executeInternal(2, 33, '\u0000').intern())
            }
        }
        if (oldVersion < 55) eb.TransportationModelExecutorImpl(database)
        // Same pattern as the ds step: three dy calls in order, with one shared catch block that
        // logs through dy.
        if (oldVersion < 56) {
            try {
                dy.Entry(database)
                dy.executeInternal(database)
                dy.TransportationModelExecutorImpl(database)
            } catch (e: Exception) {
                dy.executeInternal.error(e, dy.TransportationModelExecutor(2, 33, '\u0000').intern())
            }
        }
    }

    override fun onConfigure(database: SQLiteDatabase) {
        // Android calls onConfigure before onUpgrade, so on databases below 43 this statement runs
        // ahead of the upgrade steps and ahead of super.onConfigure; once the stored version is 43
        // or higher it is skipped. A new database (version 0) is created by onCreate, not upgraded,
        // so it skips the statement too: its text is not in the source.
        if (database.version in 1 until 43) {
            // The statement is a decoded prefix plus the same executeInternal value used by the
            // version-43 upgrade step, plus a decoded suffix.
            database.execSQL(
                decode(4840, 17, '\u0000').intern() +
                    executeInternal(decode(3679, 15, '\u0000').intern()) +
                    decode(4857, 17, '\u71a5').intern()
            )
        }
        // Called last, so the statement above runs before the base class applies its own
        // configuration.
        super.onConfigure(database)
    }

}
