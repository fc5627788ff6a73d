/*
 * Holds a string and an ordered list of ints with value equality, and parses them back from one
 * delimited string. clearVersion splits the input on one decoded delimiter to get size1, then
 * splits the second piece on another decoded delimiter and converts each part to Int. toString
 * joins the two fields with three strings produced by unscramble. Both helpers rebuild text from
 * embedded strings, using lengths and offsets computed at runtime from platform calls, and
 * unscramble also reads the table array through CharCipher.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.ExpandableListView

internal class getResultExtras(val size1: String, val version: List<Int>) {

    /**
     * Uses the same two fields as equals, so equal instances always hash equally.
     */
    override fun hashCode(): Int {
        return 31 * size1.hashCode() + version.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is getResultExtras) return false
        // List equality is element-by-element in order, so [1, 2] and [2, 1] are not equal.
        return size1 == other.size1 && version == other.version
    }

    /**
     * version is rendered by List.toString, for example "[1, 2]", between unscrambled separator
     * strings.
     */
    override fun toString(): String = "${(34 + (Process.getThreadPriority(0) + 20 shr 6)).unscramble("", (93 + (Process.myPid() shr 22)).toByte().toInt()).intern()}$size1${(23 - View.MeasureSpec.getSize(0)).unscramble("", (93 - ExpandableListView.getPackedPositionChild(0L)).toByte().toInt()).intern()}$version${(1 + (ViewConfiguration.getJumpTapTimeout() shr 16)).unscramble("", (2 + (ViewConfiguration.getPressedStateDuration() shr 16)).toByte().toInt()).intern()}"

    companion object {

        /**
         * Indexed by the positions that CharCipher.encode returns inside unscramble.
         */
        private var table = charArrayOf()

        private const val key = '\u0006'

        /**
         * Subtracted from every char in decode after the offset has been added.
         */
        private const val mask = 165

        // Decodes an embedded string: shifts each char, then optionally rotates and reverses the result.
        private fun decode(length: Int, offset: Int, reverse: Boolean, s: String, rotation: Int): String {
            val chars = s.toCharArray()
            var result = CharArray(length)
            for (idx in 0 until length) {
                // Char plus Int gives a Char. For example, 'x' (120) with offset 50 becomes 170,
                // and subtracting mask gives 5.
                result[idx] = (chars[idx] + offset).toChar()
                result[idx] = (result[idx].code - mask).toChar()
            }
            // Rotates left by rotation, which must not exceed length. For example, "abcd" rotated
            // by 1 becomes "bcda".
            if (rotation > 0) {
                val shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - shift, shift)
                System.arraycopy(copy, shift, result, 0, length - shift)
            }
            // Reversal is applied after rotation, so the order of these two steps changes the
            // result.
            if (reverse) {
                val reversed = CharArray(length)
                for (idx in 0 until length) {
                    reversed[idx] = result[length - idx - 1]
                }
                result = reversed
            }
            return String(result)
        }

        // Decodes an embedded string of the receiver's length, two chars at a time via the lookup table.
        private fun Int.unscramble(s: String, offset: Int): String {
            val length = this
            val cs = s.toCharArray()
            val result = CharArray(length)
            var j = length
            // With an odd length, the last char is decoded alone by subtracting offset, and the
            // rest are handled as pairs. For example, length 5 gives j = 4 and the pairs (0,1) and
            // (2,3).
            if (length % 2 != 0) {
                j--
                result[j] = (cs[j].code - offset).toChar()
            }
            // A length of 0 returns an empty string, and a length of 1 only gets the single-char
            // step.
            if (j > 1) {
                var idx = 0
                while (idx < j) {
                    val c1 = cs[idx]
                    val c2 = cs[idx + 1]
                    // An identical pair is shifted by offset directly and never touches the table.
                    if (c1 == c2) {
                        result[idx] = (c1.code - offset).toChar()
                        result[idx + 1] = (c2.code - offset).toChar()
                    } else {
                        val encC1   = CharCipher.rowOf(c1, key)
                        val posC1   = CharCipher.colOf(c1, key)
                        val encC2   = CharCipher.rowOf(c2, key)
                        val posC2   = CharCipher.colOf(c2, key)
                        // If the columns match, both rows are reduced. If the rows match, both
                        // columns are reduced. Otherwise the two chars swap columns.
                        if (posC1 == posC2) {
                            val sh1 = CharCipher.reduce(encC1, key)
                            val sh2 = CharCipher.reduce(encC2, key)
                            result[idx]     = table[CharCipher.encode(sh1, posC1, key)]
                            result[idx + 1] = table[CharCipher.encode(sh2, posC2, key)]
                        } else if (encC1 == encC2) {
                            val sp1 = CharCipher.reduce(posC1, key)
                            val sp2 = CharCipher.reduce(posC2, key)
                            result[idx]     = table[CharCipher.encode(encC1, sp1, key)]
                            result[idx + 1] = table[CharCipher.encode(encC2, sp2, key)]
                        } else {
                            result[idx]     = table[CharCipher.encode(encC1, posC2, key)]
                            result[idx + 1] = table[CharCipher.encode(encC2, posC1, key)]
                        }
                    }
                    idx += 2
                }
            }
            return String(result)
        }

        /**
         * Throws IndexOutOfBoundsException when the first delimiter is absent. Any pieces after
         * the second are ignored.
         */
        fun clearVersion(s: String): getResultExtras {
            val delimiter1 = decode(1 + View.MeasureSpec.getSize(0), 223 - View.getDefaultSize(0, 0), URLUtil.isDataUrl(""), "", 1 - (Process.getThreadPriority(0) + 20 shr 6)).intern()
            val splitS = s.split(delimiter1)
            val size1 = splitS[0]
            val delimiter2 = decode(-16777215 - Color.rgb(0, 0, 0), 209 - View.resolveSize(0, 0), TextUtils.isEmpty(""), "", 1 + ExpandableListView.getPackedPositionGroup(0L)).intern()
            val splitI = splitS[1].split(delimiter2)
            // Any empty or non-numeric part makes toInt throw NumberFormatException.
            val version = splitI.map { it.toInt() }
            return getResultExtras(size1, version)
        }
    }
}
