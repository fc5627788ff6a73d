/*
 * Declares an injectable subclass of setFocusableInTouchMode whose constructor casts the injected
 * setKeyboardNavigationCluster to setHasTransientState. The companion's decoder copies two seed
 * strings and adjusts one char in each. Then, for every position, setAlwaysShow.mix updates the
 * copies and the encoded char is xored with one seed char and three fixed keys.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class setFitsSystemWindows @Inject constructor(cluster: setKeyboardNavigationCluster) :
    setFocusableInTouchMode(cluster as setHasTransientState) {
    companion object {
        private var key = 0L
        private var key1 = 0
        private var key2 = '\ua22e'

        // Decodes the data with a keystream mixed from the two seed arrays.
        @Suppress("unused")
        private fun decodeMessage(
            keyChar: Char,
            firstSeed: String,
            secondSeed: String,
            encoded: String,
            shift: Int,
        ): String {
            val charArray = encoded.toCharArray()
            // mix changes these copies each step. The first seed needs at least four chars and the
            // second at least three.
            val arrayChar = firstSeed.toCharArray().clone()
            val arrayChar2 = secondSeed.toCharArray().clone()
            arrayChar[0] = (arrayChar[0].code xor keyChar.code).toChar()
            arrayChar2[2] = (arrayChar2[2].code + shift).toChar()
            val result = CharArray(charArray.size)
            for (index in result.indices) {
                setAlwaysShow.mix(arrayChar, arrayChar2, index)
                // Index 0 reads seed position 3 and index 1 reads position 0, cycling over the
                // first four positions.
                result[index] = (charArray[index].code.toLong()
                    .xor(arrayChar[(index + 3) % 4].code.toLong())
                    .xor(key)
                    .xor(key1.toLong())
                    .xor(key2.code.toLong())).toInt().toChar()
            }
            return result.concatToString()
        }
    }
}
