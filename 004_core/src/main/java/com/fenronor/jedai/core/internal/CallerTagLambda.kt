/*
 * Joins the caller value with a suffix built by reading an input sequence from its end and mapping
 * each entry through a char table.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration

internal class CallerTagLambda(private val caller: getCallingUidOrThrow) : () -> String {
    /**
     * ISO-8859-1 turns each char into exactly one byte, so the byte count matches the char count.
     */
    override fun invoke(): String = "$caller${decodeReversed(charShift = 127 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), bytes = "".toByteArray(Charsets.ISO_8859_1)).intern()}"

    // Reads the input back to front and maps each entry through the key table.
    private fun decodeReversed(charShift: Int, chars: CharArray? = null, ints: IntArray? = null, bytes: ByteArray? = null): String = when {
        // Bytes are signed, so charShift is added to form the index; for example, byte -1 with
        // charShift 127 reads table index 126.
        useBytes -> String(CharArray(bytes!!.size) { offset -> (keyChars[charShift + bytes[bytes.size - 1 - offset]].code - keyShift).toChar() })
        // This branch subtracts charShift from the char code, whereas the byte branch adds it.
        useChars -> String(CharArray(chars!!.size) { offset -> (keyChars[chars[chars.size - 1 - offset].code - charShift].code - keyShift).toChar() })
        else -> String(CharArray(ints!!.size) { offset -> (keyChars[ints[ints.size - 1 - offset] - charShift].code - keyShift).toChar() })
    }

    private companion object {
        /**
         * Each char looked up in the table is lowered by this amount.
         */
        private var keyShift = 32
        private var keyChars = charArrayOf()
        private var useBytes = true
        private var useChars = true
    }
}
