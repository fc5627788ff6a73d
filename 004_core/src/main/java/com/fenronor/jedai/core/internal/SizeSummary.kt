/*
 * Builds a summary string of decoded text, then the item count, then more decoded text, then the
 * stamp. Each decoded text comes from decodeInts, which unpacks pairs of ints into four-char
 * blocks. Each block goes, with a copy of the shared table, to an external routine, and only the
 * requested leading length is kept.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.ViewConfiguration

internal class SizeSummary(private val items: List<*>, private val stamp: Long) :
    () -> Any {
    companion object {
        private fun decodeInts(
            values: IntArray,
            length: Int
        ): String {
            val x = CharArray(4)
            val out = CharArray(values.size shl 1) // *2
            // The helper gets a fresh copy on each call, so whatever it does to key never reaches
            // the shared table.
            val key = table.copyOf()

            var i = 0
            while (i < values.size) {
                // Each int yields its high 16 bits and then its low 16 bits as chars. values must
                // have an even size because i + 1 is read.
                x[0] = (values[i] shr 16).toChar()
                x[1] = (values[i]).toChar()
                x[2] = (values[i + 1] shr 16).toChar()
                x[3] = (values[i + 1]).toChar()

                // decrypt block in-place
                getFusedLocationProviderClient.getSize1(
                    x,
                    key,
                    false
                )

                // The block at value index i lands at out index 2 * i, so i = 2 writes out[4]
                // through out[7].
                out[i shl 1] = x[0]
                out[(i shl 1) + 1] = x[1]
                out[(i shl 1) + 2] = x[2]
                out[(i shl 1) + 3] = x[3]

                i += 2
            }

            return String(out, 0, length)
        }

        private val table = IntArray(0)
    }

    override fun invoke(): String = StringBuilder().apply {
        append(decodeInts(IntArray(0), 41 - TextUtils.getCapsMode("", 0, 0)).intern())
        append(items.size)
        // A touch slop under 256 shifts to 0, so a slop of 12 gives length 21.
        append(decodeInts(IntArray(0), 21 + (ViewConfiguration.getWindowTouchSlop() shr 8)).intern())
        append(stamp)
    }.toString()
}
