/*
 * Reads rows from the app's writable SQLite database through a lazily opened handle and turns each
 * row into a FenronorDateUtils record. clearVersion opens the database on first use and runs a
 * parameterised query. When the handle or the cursor is null, it logs an error and returns null.
 * The query text, column names, separator and log message are all built at runtime by the
 * companion's decode routine.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import java.nio.ByteBuffer
import javax.inject.Inject

class initHeaders @Inject constructor(
    helper: JedAIDatabaseHelper
) {
    private val logger = JedAILogger.getLogger(initHeaders::class.java)
    /**
     * The database is opened on the first access only, and later calls reuse the same handle.
     */
    private val databaseLazy: Lazy<SQLiteDatabase?> = lazy {
        helper.writableDatabase
    }

    fun clearVersion(params: getWritableDatabaseSafe): List<FenronorDateUtils>? {
        val db = databaseLazy.value
        if (db != null) {
            // Any non-null list, including an empty one, is returned directly. A null cursor falls
            // through to reportFailure.
            queryRows(db, params)?.let { return it }
        }
        return reportFailure()
    }

    private fun queryRows(db: SQLiteDatabase, params: getWritableDatabaseSafe): List<FenronorDateUtils>? {
        // The two bind arguments are setVersion and then getSize1, in placeholder order.
        val cursor = db.rawQuery(decode('\u0000', 8, 6109).intern(), arrayOf(params.setVersion.toString(), params.getSize1.toString())) ?: return null
        // use closes the cursor after the loop, even if a column read throws.
        return cursor.use { cur ->
            val list = mutableListOf<FenronorDateUtils>()
            while (cur.moveToNext()) {
                val day = cur.getInt(cur.getColumnIndex(decode('\u0000', 6117, 4).intern()))
                val id = cur.getInt(cur.getColumnIndex(decode('\u0000', 6121, 5).intern()))
                val version = cur.getInt(cur.getColumnIndex(decode('\u0000', 6126, 3).intern()))
                val poker = cur.getInt(cur.getColumnIndex(decode('\u0000', 6129, 7).intern()))
                // Six integer columns are joined, in the order listed, with a decoded separator
                // into one description string.
                val description = TextUtils.join(decode(50069.toChar(), 6218, 1).intern(), arrayOf(cur.getInt(cur.getColumnIndex(decode('\u0000', 6136, 13).intern())), cur.getInt(cur.getColumnIndex(decode('\u0000', 6149, 12).intern())), cur.getInt(cur.getColumnIndex(decode('\u0000', 6161, 13).intern())), cur.getInt(cur.getColumnIndex(decode(56547.toChar(), 6174, 12).intern())), cur.getInt(cur.getColumnIndex(decode('\u0000', 6186, 16).intern())), cur.getInt(cur.getColumnIndex(decode('\u0000', 6202, 16).intern()))))
                // The fourth constructor argument is always 0 here.
                list.add(FenronorDateUtils(fine.newBuilder, day, id, 0, version, poker, description))
            }
            list
        }
    }

    private fun reportFailure(): List<FenronorDateUtils>? {
        logger.error(decode('\u0000', 6219, 48).intern())
        return null
    }

    companion object {
        private const val KEY = -1941925834969289012L

        private val table: CharArray = CharArray(6286).also {
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, 6286)
        }

        // Decodes a string from the packed character table.
        private fun decode(key: Char, offset: Int, length: Int): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                // Each table char is XORed with i times KEY and with the key char, and only the
                // low 16 bits are kept.
                chars[i] = (table[offset + i].code.toLong() xor (i * KEY) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }
}
