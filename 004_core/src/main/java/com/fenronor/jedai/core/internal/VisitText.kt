/*
 * Builds a prefix decoded on each call followed by the visit's string form, using the same
 * four-character-seed scheme as ParseDelimitedText with its own constant key.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.Visit

internal class VisitText(
    private val visit: Visit,
) : () -> Any? {
    override fun invoke(): Any? = "${decode("").intern()}$visit"

    companion object {
        private const val KEY = -4164084211354322704L

        // Decodes an obfuscated string literal; the first four characters are the seed.
        private fun decode(s: String): String {
            val chars = LocationSettingsRequest.setVersion(KEY, s.toCharArray())

            var i = 4

            val len = chars.size

            while (i < len) {
                // For example, i = 5 XORs with chars[1] and 1 * KEY, and toChar keeps only the low
                // 16 bits.
                chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor (i - 4).toLong() * KEY).toInt().toChar()

                i += 1
            }

            return String(chars, 4, len - 4)
        }
    }
}
