/*
 * Decodes a text on each call. LocationSettingsRequest.setVersion first transforms the characters
 * with the key set in init, then each character from index 4 onward is XORed with one of the first
 * four characters and its offset times the key, and the leading four are dropped.
 */
package com.fenronor.jedai.core.internal

internal object ParseDelimitedText : () -> Any? {
    override fun invoke(): Any? = "${decode("").intern()}"

    private var key: Long = 0L

    init {
        initKey()
    }

    private fun initKey() {
        key = -6344452766492072886L
    }

    // Decodes an obfuscated string literal; the first four characters are the seed.
    private fun decode(s: String): String {
        val chars = LocationSettingsRequest.setVersion(key, s.toCharArray())

        var i = 4

        val len = chars.size

        while (i < len) {
            chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor (i - 4).toLong() * key).toInt().toChar()

            i += 1
        }

        return String(chars, 4, len - 4)
    }
}
