/*
 * Produces an identifier text by placing an Activity id between two fragments that decodeString
 * builds from the shared char table. decodeString copies a slice of the table, rebuilds it from a
 * byte pattern when a string is given, rotates it left, optionally reverses it, and subtracts a
 * fixed delta from each char, in that order. The reverse flag for each fragment is the result of a
 * URLUtil check on a fixed literal. The companion fields counter and state are shared across
 * instances and change during decoding.
 */
package com.fenronor.jedai.core.internal

import android.webkit.URLUtil
import com.fenronor.jedai.common.activity.Activity
import java.lang.System.arraycopy

internal class ActivityIdProvider(private val activity: Activity) : () -> String {
    override fun invoke(): String {
        return "${decodeString("", intArrayOf(), URLUtil.isFileUrl("file://")).intern()}${activity.id}${
            decodeString("", intArrayOf(), URLUtil.isJavaScriptUrl("javascript:")).intern()
        }".also {
            counter = (state + 61) % 128
        }
    }

    // spec holds offset into the table, length, per-char delta and rotation.
    private fun decodeString(str: String?, spec: IntArray, reverse: Boolean): String {
        counter = (state + 125) % 128
        var chars: CharArray
        // ISO-8859-1 gives one byte per char, so bytes[index] pairs with source[index] as long as
        // the string is at least length chars long.
        val bytes = str?.toByteArray(charset("ISO-8859-1"))
        val offset = spec[0]
        val length = spec[1]
        val delta = spec[2]
        val rotation = spec[3]
        val source = CharArray(length)
        arraycopy(table, offset, source, 0, length)
        if (bytes != null) {
            val decoded = CharArray(length)
            var previous = 0.toChar()
            var index = 0
            while (index < length) {
                counter = (state + 39) % 128
                // Each output char is twice the table char, plus one where the byte is 1, minus
                // the previous output char. For example, table char 65 with byte 0 after previous
                // 0 gives 130.
                decoded[index] = if (bytes[index] == 1.toByte()) {
                    (((source[index].code shl 1) + 1) - previous.code).toChar()
                } else {
                    ((source[index].code shl 1) - previous.code).toChar()
                }
                previous = decoded[index]
                index++
            }
            decoded
        } else {
            source
        }.also { chars = it }
        if (rotation > 0) {
            counter = (state + 123) % 128
            val copy = CharArray(length)
            arraycopy(chars, 0, copy, 0, length)
            // The first rotation chars move to the end. With length 5 and rotation 2, abcde
            // becomes cdeab.
            arraycopy(copy, 0, chars, length - rotation, rotation)
            arraycopy(copy, rotation, chars, 0, length - rotation)
        }
        if (reverse) {
            val reversed = CharArray(length)
            for (index in 0 until length) {
                reversed[index] = chars[(length - index) - 1]
            }
            chars = reversed
        }
        if (delta > 0) {
            var index = 0
            while (index < length) {
                // This subtracts spec[2], which is the same value as delta, from every char.
                chars[index] = (chars[index].code - spec[2]).toChar()
                index++
            }
        }
        return String(chars)
    }

    companion object {
        private var counter = 0
        private var state = 1
        private var table = charArrayOf()
    }

}
