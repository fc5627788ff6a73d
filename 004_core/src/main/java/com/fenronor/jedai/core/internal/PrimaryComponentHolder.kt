/*
 * Binds the injected PrimaryComponent as the held component and carries a private decoder. The
 * decoder feeds a string to PairCipher two chars at a time with four fixed key chars. The first
 * decoded char is then read as a count, and the result is the chars that follow it.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class PrimaryComponentHolder @Inject constructor(clickable: PrimaryComponent) :
    ComponentHolder(clickable as HeldComponent) {

    companion object {

        private var firstKey: Char = '\u8795'
        private var secondKey: Char = '\ue3ce'
        private var thirdKey: Char = '\u6969'
        private var fourthKey: Char = '\u0206'

        private var evenCounter: Int = 0

        private var oddCounter: Int = 1

        // Decodes the input two chars at a time; the first decoded char holds the length of the result.
        private fun decode(s: String?): String {
            if (s != null) {
                evenCounter = (oddCounter + 51) % 128
            }
            val input = (s!!).toCharArray()
            val output = CharArray(input.size)
            var i = 0
            val pair = CharArray(2)
            // The input must have an even size, or input[i + 1] runs past the end on the last
            // pass.
            while (i < input.size) {
                evenCounter = (oddCounter + 47) % 128
                pair[0] = input[i]
                pair[1] = input[i + 1]
                PairCipher.transform(pair, firstKey, secondKey, thirdKey, fourthKey)
                output[i] = pair[0]
                output[i + 1] = pair[1]
                i += 2
            }
            // Decoded chars [3, 'a', 'b', 'c', x] give "abc". The count must not exceed the size
            // minus one.
            val length = output[0].code
            return String(output, 1, length)
        }
    }
}
