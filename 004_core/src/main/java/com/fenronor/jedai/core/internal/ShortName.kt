/*
 * Decodes a char string two characters at a time by passing each pair, with four fixed keys, to an
 * external routine. It then treats the first decoded char as a length and returns the interned
 * characters after it.
 */
package com.fenronor.jedai.core.internal

internal object ShortName : () -> Any {
    override fun invoke(): String {
        val encoded = ""
        val key1 = '\u9a83'
        val key2 = '\u48f0'
        val key3 = '\u4ff8'
        val key4 = '\u15e4'

        val chars = encoded.toCharArray()
        val out = CharArray(chars.size)

        val tmp = CharArray(2)
        var i = 0
        // The input length must be even, since each step reads chars[i + 1].
        while (i < chars.size) {
            tmp[0] = chars[i]
            tmp[1] = chars[i + 1]

            addLocationRequest.`PlaceV1$Manifest`(
                tmp,
                key1,
                key2,
                key3,
                key4
            )
            out[i] = tmp[0]
            out[i + 1] = tmp[1]

            i += 2
        }

        // first decoded char holds the length
        return String(out, 1, out[0].code).intern()
    }
}
