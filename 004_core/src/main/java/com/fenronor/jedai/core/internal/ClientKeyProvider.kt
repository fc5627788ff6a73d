/*
 * Exposes an injected singleton built on registerListener, whose getSize1 check passes the held
 * Context to packageCtx.newBuilder and returns its answer. The companion object keeps a character
 * table, a table key and two counters. Its private decode routine rebuilds a string pair by pair
 * from the table and the addAllLocationRequests helpers, and writes the state counter along the
 * way.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClientKeyProvider @Inject constructor(
    buffer: getResult,
    cipher: extractResult,
    apiKey: getErrorResolutionPendingIntent.getVersion,
    private val context: Context,
    private val packageCtx: updateActivityWithType,
) : registerListener(buffer, cipher, apiKey) {

    /**
     * The returned Boolean comes only from packageCtx.newBuilder(context); the state writes before
     * and after it do not change that value.
     */
    override fun getSize1(): Boolean {
        state = (seed + 91) % 128
        val result = packageCtx.newBuilder(context)
        state = (seed + 73) % 128
        return result
    }

    companion object {
        private var table: CharArray = CharArray(0)
        private var tableKey: Char = '\u0000'
        private var state: Int = 0
        private var seed: Int = 1

        /**
         * This sets table and tableKey, which decode reads as chars and key.
         */
        init {
            table = CharArray(0)
            tableKey = '\u0005'
        }

        /**
         * The output has exactly length characters, so encoded must hold at least that many. For
         * example, length 5 decodes index 4 alone, then the pairs 0-1 and 2-3.
         */
        private fun decode(length: Int, encoded: String?, shift: Byte): String {
            val source: CharArray? = encoded?.toCharArray()
            val chars = table
            val key = tableKey
            var count = length
            val result = CharArray(count)
            // With an odd count, the last character is lowered by shift on its own, and count
            // drops by one so the pair loop sees an even number.
            if (count % 2 != 0) {
                state = (seed + 125) % 128
                count--
                result[count] = (source!![count].code - shift).toChar()
            }
            if (count > 1) {
                state = (seed + 25) % 128
                var index = 0
                // Characters are decoded two at a time through the lookup table.
                while (index < count) {
                    val first = source!![index]
                    val second = source[index + 1]
                    // In the even pass branch, an identical pair skips the table and lowers both
                    // characters by shift.
                    if (first == second) {
                        val pass = seed + 61
                        state = pass % 128
                        if (pass % 2 != 0) {
                            result[index] = (first.code % shift).toChar()
                            result[index] = (second.code - shift).toChar()
                        } else {
                            result[index] = (first.code - shift).toChar()
                            result[index + 1] = (second.code - shift).toChar()
                        }
                    } else {
                        val firstRow = addAllLocationRequests.setVersion(first, key)
                        val firstCol = addAllLocationRequests.`PlaceV1$Manifest`(first, key)
                        val secondRow = addAllLocationRequests.setVersion(second, key)
                        val secondCol = addAllLocationRequests.`PlaceV1$Manifest`(second, key)
                        // When the two column values match, each row value goes through
                        // clearVersion and keeps its own column.
                        if (firstCol == secondCol) {
                            val shiftedFirst = addAllLocationRequests.clearVersion(firstRow, key)
                            val shiftedSecond = addAllLocationRequests.clearVersion(secondRow, key)
                            result[index] = chars[addAllLocationRequests.getSize1(shiftedFirst, firstCol, key)]
                            result[index + 1] = chars[addAllLocationRequests.getSize1(shiftedSecond, secondCol, key)]
                        } else if (firstRow == secondRow) {
                            state = (seed + 55) % 128
                            val shiftedFirst = addAllLocationRequests.clearVersion(firstCol, key)
                            val shiftedSecond = addAllLocationRequests.clearVersion(secondCol, key)
                            result[index] = chars[addAllLocationRequests.getSize1(firstRow, shiftedFirst, key)]
                            result[index + 1] = chars[addAllLocationRequests.getSize1(secondRow, shiftedSecond, key)]
                        } else {
                            result[index] = chars[addAllLocationRequests.getSize1(firstRow, secondCol, key)]
                            result[index + 1] = chars[addAllLocationRequests.getSize1(secondRow, firstCol, key)]
                            state = (seed + 55) % 128
                        }
                    }
                    index += 2
                }
            }
            val decoded = String(result)
            val pass = seed + 7
            state = pass % 128
            if (pass % 2 != 0) {
                throw NullPointerException()
            }
            return decoded
        }
    }
}
