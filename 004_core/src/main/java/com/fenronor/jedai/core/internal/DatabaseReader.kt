/*
 * Reads rows from the injected helper's readable SQLite database and turns each one into a
 * FenronorDateUtils record. The SQL text, column names and log message are rebuilt at run time by
 * decode, which cuts a slice from a shared character table and then unpacks, rotates, reverses and
 * shifts it. Rows are returned as a list, or as null when no database or cursor is available.
 */
package com.fenronor.jedai.core.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.PixelFormat
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.URLUtil
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import java.nio.ByteBuffer
import javax.inject.Inject

class DatabaseReader @Inject constructor(helper: JedAIDatabaseHelper) {
    /**
     * Lazy, so the database is opened on the first queryRows call rather than at injection.
     */
    private val database: SQLiteDatabase? by lazy { helper.readableDatabase }
    private val logger = JedAILogger.getLogger(DatabaseReader::class.java)

    fun queryRows(safe: getWritableDatabaseSafe): List<FenronorDateUtils>? {
        val query = decode("", intArrayOf(), !URLUtil.isFileUrl("file://")).intern()

        // The two bind arguments come from the setVersion and getSize1 values of safe, converted
        // to text.
        val cursor = database?.rawQuery(query,
            arrayOf(safe.setVersion.toString(), safe.getSize1.toString()))

        // use closes the cursor even if building a row throws; a null database or cursor skips
        // this block, and the null result is then logged as an error.
        return cursor?.use { _ ->
            ArrayList<FenronorDateUtils>().apply {
            while (cursor.moveToNext()) {
                val versionId = fine.clearSize1
                val id = cursor.getInt(cursor.getColumnIndex(
                    decode("", intArrayOf(), TextUtils.equals("", "")).intern()))
                val updateTime = cursor.getInt(cursor.getColumnIndex(
                    decode("", intArrayOf(), !PhoneNumberUtils.isISODigit('0')).intern()))
                val eventStartTime = cursor.getInt(cursor.getColumnIndex(
                    decode(null, intArrayOf(), !PixelFormat.formatHasAlpha(0)).intern()))
                val eventType = cursor.getInt(cursor.getColumnIndex(
                    decode("\u0001\u0001\u0001\u0001\u0001", intArrayOf(), KeyEvent.isModifierKey(0)).intern()))
                // The fourth argument is derived from id, updateTime and eventStartTime, and the
                // two fields after eventStartTime are always 0 and null.
                add(FenronorDateUtils(versionId, id, updateTime, com.fenronor.jedai.core.metrics.FenronorDateUtils.setSize1(
                    com.fenronor.jedai.core.metrics.FenronorDateUtils.clearVersion(id, updateTime, eventStartTime)),
                    eventStartTime, 0, null, eventType))

            }
        }
    }.also { if (it == null) logger.error(decode("", intArrayOf(), PhoneNumberUtils.isVoiceMailNumber("")).intern()) }
    }

    companion object {
        private val decodedChars: CharArray = CharArray(591)
        init {
            // Each pair of ISO-8859-1 bytes is read as one big-endian char, so the 591-char table
            // needs 1182 bytes.
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(decodedChars, 0, 591)
        }

        /**
         * Rebuilds a string from a slice of the shared character table: optional bit unpacking,
         * rotation, reversal and a character shift, as selected by [params].
         */
        private fun decode(data: String?, params: IntArray, reverse: Boolean): String {
            val bits = data?.toByteArray(Charsets.ISO_8859_1)
            // params must hold at least four entries: start, length, shift and rotation.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(decodedChars, start, chars, 0, length)
            if (bits != null) {
                val unpacked = CharArray(length)
                var previous = '\u0000'
                for (i in 0 until length) {
                    // Unpacking doubles each char, adds its bit, and subtracts the previous
                    // output; for example, char 65 with bit 1 and previous 0 gives 131.
                    unpacked[i] = if (bits[i].toInt() == 1) {
                        ((chars[i].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        ((chars[i].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[i]
                }
                chars = unpacked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // This is a left rotation, so "abcde" with rotation 2 becomes "cdeab".
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (i in 0 until length) {
                    reversed[i] = chars[length - i - 1]
                }
                chars = reversed
            }
            // The shift is subtracted last, after any rotation and reversal.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - shift).toChar()
                }
            }
            return String(chars)
        }
    }
}
