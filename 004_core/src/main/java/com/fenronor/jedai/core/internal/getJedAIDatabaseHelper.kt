/*
 * Rebuilds strings from a character table held in the companion object. decode copies a slice of
 * that table and may undo a per-character mask that chains on the previous output character. It
 * then rotates, reverses and shifts the characters, always in that fixed order. The counters are
 * mutable state shared by every call.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class getJedAIDatabaseHelper @Inject constructor(
    @JvmField internal val time: SystemTime
) {
    companion object {
        private var counterB = 1
        private var counterA = 0
        private var encodedChars = charArrayOf()

        // Rebuilds a string from the packed character table; params hold offset, length, subtrahend and rotation.
        @JvmStatic
        internal fun decode(
            mask: String?,
            params: IntArray,
            reverse: Boolean
        ): String {
            // ISO-8859-1 gives one byte per character, so the mask must be at least length
            // characters long.
            val maskBytes = mask?.toByteArray(charset("ISO-8859-1"))
            if (maskBytes != null) {
                counterB = (counterA + 101) % 128
            }
            val offset = params[0]
            val length = params[1]
            val subtrahend = params[2]
            val rotation = params[3]
            val table = encodedChars
            var chars = CharArray(length)
            // Throws if offset plus length runs past the table's end.
            System.arraycopy(table, offset, chars, 0, length)
            if (maskBytes != null) {
                val unmasked = CharArray(length)
                var previous = '\u0000'
                var index = 0
                while (index < length) {
                    // Each output character is twice the packed one minus the previous output,
                    // plus one where the mask byte is 1; for example, packed 66 with previous 0
                    // and mask 0 gives 132.
                    previous = if (maskBytes[index].toInt() != 1) {
                        ((chars[index].code shl 1) - previous.code).toChar()
                    } else {
                        ((chars[index].code shl 1) + 1 - previous.code).toChar()
                    }
                    unmasked[index] = previous
                    index++
                }
                chars = unmasked
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Rotates left: length 5 and rotation 2 turn "abcde" into "cdeab"; rotation must
                // not exceed length.
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
                counterB = (counterA + 85) % 128
            }
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            if (subtrahend > 0) {
                counterA = (counterB + 123) % 128
                for (index in 0 until length) {
                    counterB = (counterA + 25) % 128
                    // Subtracting can go below zero, and toChar then wraps the code into the
                    // 16-bit range.
                    chars[index] = (chars[index].code - params[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
