/*
 * Wraps seed between two decoded texts, decoding both on each call. The decoder passes its input
 * through addLocationRequest two characters at a time with four fixed key characters, then treats
 * the first decoded character as the length of the text to return.
 */
package com.fenronor.jedai.core.internal

internal class TimestampText(
    private val seed: Long,
) : () -> Any? {
    override fun invoke(): Any? = "${decode("").intern()}$seed${decode("").intern()}"

    companion object {
        private const val KEY_1: Char = '\u092d'
        private const val KEY_2: Char = '\u74e8'
        private const val KEY_3: Char = '\u1305'
        private const val KEY_4: Char = '\uf60f'

        // Decodes an obfuscated string literal; the first decoded character holds the length.
        private fun decode(s: String): String {
            val vArr = s.toCharArray()

            val vArr1 = CharArray(vArr.size)

            val vArr2 = CharArray(2)

            var i = 0
            val len = vArr.size

            while (i < len) {
                vArr2[0] = vArr[i]
                // The loop reads index i + 1, so the input length must be even.
                vArr2[1] = vArr[i + 1]

                addLocationRequest.`PlaceV1$Manifest`(vArr2, KEY_1, KEY_2, KEY_3, KEY_4)

                vArr1[i] = vArr2[0]
                vArr1[i + 1] = vArr2[1]

                i = i + 2
            }

            // If vArr1[0] decodes to code 3, for example, characters 1 through 3 are returned.
            return String(vArr1, 1, vArr1[0].code)
        }
    }
}
