/*
 * Builds a label by putting a decoded prefix in front of the stored text on each call.
 */
package com.fenronor.jedai.core.internal

internal class VersionedLabel(private val versionedText: String) : () -> String {
    override operator fun invoke(): String {
        return decodeLabel("").intern() + versionedText
    }

    companion object {
        private var key = -6176310914516384474L

        // Decodes an obfuscated label; the first four characters only serve as the mask.
        private fun decodeLabel(weirdLabel: String?): String {
            val suneatArray: CharArray = CharMixer.transform(key, weirdLabel?.toCharArray())
            // After CharMixer runs, each char from index 4 on is XORed with the char at index % 4
            // and with (index - 4) * key, and it is truncated to 16 bits. Only the chars from
            // index 4 on are returned.
            for (suneatIndex in 4 until suneatArray.size) {
                suneatArray[suneatIndex] = ((suneatArray[suneatIndex]
                        .code.toLong() xor (suneatArray[suneatIndex % 4]
                        .code.toLong())) xor ((suneatIndex - 4) * key))
                        .toInt().toChar()
            }
            return String(suneatArray, 4, suneatArray.size - 4)
        }
    }
}
