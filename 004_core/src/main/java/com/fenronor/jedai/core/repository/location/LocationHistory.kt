package com.fenronor.jedai.core.repository.location

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationListener
import android.util.Pair
import com.fenronor.jedai.common.contracts.LocationHistoryContract
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.internal.setTitle
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for the missing location history of the SDK: it stores every location it is given in
 * the Location table (LocationHistoryContract), and answers the last location, a location by id,
 * and the recent locations that the visit detection (internal.getInterval) reads.
 */
@Singleton
class LocationHistory @Inject constructor(
    private val databaseHelper: JedAIDatabaseHelper,
    private val systemTime: SystemTime
) : LocationListener {

    /**
     * The database the locations are in, or null when it cannot be opened.
     */
    fun getVersion(): SQLiteDatabase? = databaseHelper.getReadableDatabaseSafe()

    override fun onLocationChanged(location: Location) {
        val database = databaseHelper.getWritableDatabaseSafe()
        if (database == null) {
            logger.warning { "No database for location $location" }
            return
        }
        val values = ContentValues().apply {
            put(LocationHistoryContract.COLUMN_NAME_LOCATION_TIME, location.time)
            put(LocationHistoryContract.COLUMN_NAME_LOCATION_TIME_LOCAL, location.time + systemTime.currentTimezoneOffset)
            put(LocationHistoryContract.COLUMN_NAME_LOCATION_TIME_SINCE_BOOT, location.elapsedRealtimeNanos / 1_000_000L)
            put(LocationHistoryContract.COLUMN_NAME_LATITUDE, location.latitude)
            put(LocationHistoryContract.COLUMN_NAME_LONGITUDE, location.longitude)
            put(LocationHistoryContract.COLUMN_NAME_ACCURACY, location.accuracy)
            put(LocationHistoryContract.COLUMN_NAME_ALTITUDE, location.altitude)
            put(LocationHistoryContract.COLUMN_NAME_SPEED, location.speed)
            put(LocationHistoryContract.COLUMN_NAME_BEARING, location.bearing)
            put(LocationHistoryContract.COLUMN_NAME_PROVIDER, location.provider)
        }
        if (database.insert(LocationHistoryContract.TABLE_NAME, null, values) < 1) {
            logger.warning { "Failed to store location $location" }
        }
    }

    /**
     * The last stored location (by its time) with its id, within the times given (null: no bound),
     * or null when there is none.
     */
    fun getLastLocationPair(from: Long?, to: Long?): Pair<Long, Location>? {
        val database = getVersion() ?: return null
        val selection = ArrayList<String>()
        val args = ArrayList<String>()
        if (from != null) {
            selection.add(LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " >= ?")
            args.add(from.toString())
        }
        if (to != null) {
            selection.add(LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " <= ?")
            args.add(to.toString())
        }
        database.query(
            LocationHistoryContract.TABLE_NAME,
            LocationHistoryContract.PROJECTION_ALL,
            if (selection.isEmpty()) null else selection.joinToString(" AND "),
            args.toTypedArray(),
            null, null,
            LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " DESC, " + LocationHistoryContract._ID + " DESC",
            "1"
        ).use {
            return if (it.moveToFirst()) Pair(it.getLong(LocationHistoryContract.COLUMN_ID_ID), toLocation(it)) else null
        }
    }

    /**
     * The stored locations between the two times (both included), oldest first; with
     * includeAccuracy, only those that have an accuracy. Null when there is no database.
     */
    fun `PlaceV1$Manifest`(after: Long, before: Long, includeAccuracy: Boolean): Cursor? {
        val database = getVersion() ?: return null
        return database.query(
            LocationHistoryContract.TABLE_NAME,
            LocationHistoryContract.PROJECTION_ALL,
            LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " >= ? AND " +
                    LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " <= ?" +
                    (if (includeAccuracy) " AND " + LocationHistoryContract.COLUMN_NAME_ACCURACY + " > 0" else ""),
            arrayOf(after.toString(), before.toString()),
            null, null,
            LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + ", " + LocationHistoryContract._ID
        )
    }

    companion object {
        private val logger = JedAILogger.getLogger(LocationHistory::class.java)

        /**
         * The location of the row the cursor is on, with its accuracy (rounded up) as its radius.
         */
        @JvmStatic
        fun `PlaceV1$Manifest`(cursor: Cursor): setTitle {
            val location = toLocation(cursor)
            return setTitle(location, Math.ceil(location.accuracy.toDouble()).toInt())
        }

        private const val WHERE_RECENT = " FROM " + LocationHistoryContract.TABLE_NAME +
                " WHERE " + LocationHistoryContract.COLUMN_NAME_ACCURACY + " <= ?1" +
                " AND " + LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " >= ?2"

        // An empty provider name takes the locations of every provider.
        private const val WHERE_PROVIDER =
            " AND (?4 = ?3 OR " + LocationHistoryContract.COLUMN_NAME_PROVIDER + " = ?4)"

        private const val RECENT_COLUMNS = "SELECT " + LocationHistoryContract.COLUMN_NAME_LATITUDE +
                ", " + LocationHistoryContract.COLUMN_NAME_LONGITUDE +
                ", " + LocationHistoryContract.COLUMN_NAME_LOCATION_TIME

        /**
         * The location of the given id, or null when there is none.
         */
        @JvmStatic
        fun getLocationById(database: SQLiteDatabase?, id: Long): Location? {
            if (database == null) return null
            database.query(
                LocationHistoryContract.TABLE_NAME,
                LocationHistoryContract.PROJECTION_ALL,
                LocationHistoryContract._ID + " = ?",
                arrayOf(id.toString()),
                null, null, null
            ).use {
                return if (it.moveToFirst()) toLocation(it) else null
            }
        }

        /**
         * The time of the latest location between the two times (both included) with an accuracy
         * up to the one given, from the provider given; 0 when there is none.
         */
        @JvmStatic
        fun queryLatestTime(database: SQLiteDatabase, from: Long, to: Long, provider: String, accuracy: Int): Long =
            database.rawQuery(
                "SELECT MAX(" + LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + ")" + WHERE_RECENT +
                        " AND " + LocationHistoryContract.COLUMN_NAME_LOCATION_TIME + " <= ?5" + WHERE_PROVIDER,
                arrayOf(accuracy.toString(), from.toString(), "", provider, to.toString())
            ).use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else 0L }

        /**
         * Latitude, longitude and time of the locations since the time given (included), with an
         * accuracy up to the one given, from the provider given, oldest first; with a limit, only
         * that many of the latest of them.
         */
        @JvmStatic
        fun queryLocations(database: SQLiteDatabase, from: Long, limit: Int?, accuracy: Int, provider: String): Cursor {
            val order = " ORDER BY " + LocationHistoryContract.COLUMN_NAME_LOCATION_TIME
            val base = RECENT_COLUMNS + WHERE_RECENT + WHERE_PROVIDER
            val args = arrayOf(accuracy.toString(), from.toString(), "", provider)
            if (limit == null) {
                return database.rawQuery(base + order, args)
            }
            return database.rawQuery(
                "SELECT * FROM (" + base + order + " DESC LIMIT CAST(?5 AS INTEGER))" + order,
                args + limit.toString()
            )
        }

        private fun toLocation(cursor: Cursor): Location =
            Location(cursor.getString(LocationHistoryContract.COLUMN_ID_PROVIDER)).apply {
                time = cursor.getLong(LocationHistoryContract.COLUMN_ID_LOCATION_TIME)
                elapsedRealtimeNanos = cursor.getLong(LocationHistoryContract.COLUMN_ID_LOCATION_TIME_SINCE_BOOT) * 1_000_000L
                latitude = cursor.getDouble(LocationHistoryContract.COLUMN_ID_LATITUDE)
                longitude = cursor.getDouble(LocationHistoryContract.COLUMN_ID_LONGITUDE)
                accuracy = cursor.getFloat(LocationHistoryContract.COLUMN_ID_ACCURACY)
                altitude = cursor.getDouble(LocationHistoryContract.COLUMN_ID_ALTITUDE)
                speed = cursor.getFloat(LocationHistoryContract.COLUMN_ID_SPEED)
                bearing = cursor.getFloat(LocationHistoryContract.COLUMN_ID_BEARING)
            }
    }
}
