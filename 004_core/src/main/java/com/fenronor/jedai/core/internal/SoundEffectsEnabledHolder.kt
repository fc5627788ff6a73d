/*
 * Holds a preference value through the injected provider passed to PrefsHolder, and its companion
 * turns an int array into a string. The ints are unpacked into 4-char blocks, each block goes
 * through CharBlockCipher, and the output is cut to the requested length.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class SoundEffectsEnabledHolder @Inject constructor(customSharedPrefProvider: CustomSharedPrefProvider) : PrefsHolder(customSharedPrefProvider) {
    companion object {
        private var blockKey: IntArray = intArrayOf()

        // Decodes an obfuscated string stored as pairs of ints, four characters per block.
        private fun decodeInts(ints: IntArray, length: Int): String {
            val tempChars = CharArray(4)
            // Each int yields two chars, so 4 ints give an 8-char buffer.
            val resultChars = CharArray(ints.size shl 1)
            // Any change that process makes to the key array lands in this copy, and the
            // companion's blockKey stays as it was for later calls.
            val clonedLastChar: IntArray = blockKey.clone()
            var suneatIndex = 0
            while (suneatIndex < ints.size) {
                // The high 16 bits become the first char, and toChar keeps only the low 16 bits
                // for the second.
                tempChars[0] = (ints[suneatIndex] shr 16).toChar()
                tempChars[1] = ints[suneatIndex].toChar()
                tempChars[2] = (ints[suneatIndex + 1] shr 16).toChar()
                tempChars[3] = ints[suneatIndex + 1].toChar()
                CharBlockCipher.process(tempChars, clonedLastChar, false)
                resultChars[suneatIndex shl 1] = tempChars[0]
                resultChars[(suneatIndex shl 1) + 1] = tempChars[1]
                resultChars[(suneatIndex shl 1) + 2] = tempChars[2]
                resultChars[(suneatIndex shl 1) + 3] = tempChars[3]
                // Two ints are consumed per block, so an odd-sized array fails on ints[suneatIndex
                // + 1].
                suneatIndex += 2
            }
            // Chars past length are dropped, so length must not exceed twice ints.size.
            return String(resultChars, 0, length)
        }
    }
}
