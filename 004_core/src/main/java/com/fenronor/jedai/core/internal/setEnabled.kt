/*
 * Declares an injectable subclass of setFocusableInTouchMode whose constructor casts the injected
 * setDefaultFocusHighlightEnabled to setHasTransientState for the superclass. The cast throws
 * ClassCastException if the instance is not that type. A companion holds a key table and a
 * decoder.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class setEnabled @Inject constructor(enabled: setDefaultFocusHighlightEnabled) :
    setFocusableInTouchMode(enabled as setHasTransientState) {
    companion object {
        private var keyChars = CharArray(0)
        private var keyLong = 4093353106791603343L

        // Xors a slice of the key table with the index-scaled key and the given char.
        @Suppress("unused")
        private fun decodeString(keyChar: Char, start: Int, length: Int): String = CharArray(length)
            .mapIndexed { index, _ ->
                keyChars[start + index].code
                    .toLong()
                    .xor(index * keyLong)
                    .xor(keyChar.code.toLong())
                    .toInt()
                    .toChar()
            }
            .toCharArray()
            .concatToString()
    }
}
