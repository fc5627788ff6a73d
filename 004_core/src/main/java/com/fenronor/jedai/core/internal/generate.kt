/*
 * Runs one parameterized SQLite query on the helper's readable database and maps each row to a
 * FenronorDateUtils value. The query text, column names and log message are decoded at call time
 * by the two companion decoders. Each row is first read into a JsonReport, whose fields are then
 * regrouped, partly through MetricsDateUtils, into the output.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.FenronorDateUtils as MetricsDateUtils
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import javax.inject.Inject

class generate @Inject constructor(
    helper: JedAIDatabaseHelper
) {
    /**
     * Opened on first use, not when the class is injected.
     */
    private val database = lazy { helper.readableDatabase }

    private val logger = JedAILogger.getLogger(generate::class.java)

    /**
     * Binds setVersion and getSize1 of the argument, as strings, to the query placeholders in that
     * order; the result is null only when no cursor comes back, and that case is logged.
     */
    fun `PlaceV1$Manifest`(safe: getWritableDatabaseSafe): List<FenronorDateUtils>? =
        database.value?.rawQuery(
            decryptBlock(intArrayOf(), 842 - (ViewConfiguration.getTouchSlop() shr 8)).intern(),
            arrayOf(safe.setVersion.toString(), safe.getSize1.toString())
        )
            ?.use { cursor ->
                val result = mutableListOf<FenronorDateUtils>()
                // A query with no rows yields an empty list, not null.
                while (cursor.moveToNext()) {
                    // Six int and two double columns are looked up by name and passed in
                    // constructor order.
                    val report = JsonReport(
                        cursor.getInt(cursor.getColumnIndex(decryptXor("").intern())),
                        cursor.getInt(cursor.getColumnIndex(decryptBlock(intArrayOf(), 7 - KeyEvent.getDeadChar(0, 0)).intern())),
                        cursor.getInt(cursor.getColumnIndex(decryptXor("").intern())),
                        cursor.getInt(cursor.getColumnIndex(decryptBlock(intArrayOf(), 3 - Drawable.resolveOpacity(0, 0)).intern())),
                        cursor.getDouble(cursor.getColumnIndex(decryptBlock(intArrayOf(), 15 + (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern())),
                        cursor.getInt(cursor.getColumnIndex(decryptXor("").intern())),
                        cursor.getDouble(cursor.getColumnIndex(decryptXor("").intern())),
                        cursor.getInt(cursor.getColumnIndex(decryptXor("").intern()))
                    )
                    // The fourth value passes getVersion, clearVersion and setVersion through
                    // MetricsDateUtils.clearVersion then setSize1; the last joins four report
                    // fields with commas, so 1, 2.5, 3 and 4 give 1,2.5,3,4.
                    result.add(
                        FenronorDateUtils(
                            fine.getSize1,
                            report.getVersion,
                            report.clearVersion,
                            MetricsDateUtils.setSize1(
                                MetricsDateUtils.clearVersion(
                                    report.getVersion,
                                    report.clearVersion,
                                    report.setVersion
                                )
                            ),
                            report.setVersion,
                            report.getSize1,
                            """${report.clearSize1},${report.`PlaceV1$Manifest`},${report.setSize2},${report.setSize1}"""
                        )
                    )
                }
                // The use block closes the cursor once all rows are copied.
                result
            }.also { if (it == null) logger.error(decryptBlock(intArrayOf(), 42 + TextUtils.getOffsetBefore("", 0)).intern()) }

    companion object {
        // Key of the character-xor string decoder.
        private const val xorKey = -6542782933433089760L

        // Key handed to the block string decoder.
        private val blockKey = intArrayOf()

        // Each character after the first is xored with its index times the first character and the key.
        private fun decryptXor(encoded: String): String {
            val chars = encoded.toCharArray()
            val first = chars[0]
            val decoded = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                // Only the key's low 16 bits matter, since the result is cut to Int and then Char;
                // with a first character of code 3, the character at index 2 is xored with 6
                // before the key.
                decoded[i - 1] = ((chars[i].code xor (i * first.code)).toLong() xor xorKey).toInt().toChar()
            }
            return String(decoded)
        }

        // Every two ints hold four characters, which are deciphered together and truncated to length.
        private fun decryptBlock(data: IntArray, length: Int): String {
            val block = CharArray(4)
            val decoded = CharArray(data.size shl 1)
            // Copied so the shared key array stays unchanged whatever the cipher call does with
            // its argument.
            val key = blockKey.clone()
            var i = 0
            // Steps two ints at a time, so four ints give eight characters.
            while (i < data.size) {
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                getFusedLocationProviderClient.getSize1(block, key, false)
                decoded[i shl 1] = block[0]
                decoded[(i shl 1) + 1] = block[1]
                decoded[(i shl 1) + 2] = block[2]
                decoded[(i shl 1) + 3] = block[3]
                i += 2
            }
            return String(decoded, 0, length)
        }
    }

}
