/*
 * Produces decoded text followed by the stamp the instance was built with. decodeChars splits its
 * input into char pairs and passes each pair, with four companion keys, to an external routine. It
 * reads the first resulting char as the length of the text that follows.
 */
package com.fenronor.jedai.core.internal

internal class VersionSummary(private val stamp: Long) : () -> Any {

    override fun invoke(): String = StringBuilder().apply {
        append(decodeChars("").intern())
        append(stamp)
    }.toString()


    companion object {

        // The keys live in the companion, so every instance decodes with the same four values.
        private var keyA = '\u1f32'

        private var keyB = '\u57b4'

        private var keyC = '\u6e2e'

        private var keyD = '\ucbc0'

        private fun decodeChars(encoded: String): String {
            val src = encoded.toCharArray()
            val dst = CharArray(src.size)
            val pair = CharArray(2)
            var i = 0
            // The input must have even length because each pass reads src[i + 1].
            while (i < src.size) {
                pair[0] = src[i]
                pair[1] = src[i + 1]
                addLocationRequest.`PlaceV1$Manifest`(pair, keyA, keyB, keyC, keyD)
                dst[i] = pair[0]
                dst[i + 1] = pair[1]
                i += 2
            }
            // first char length
            val len = dst[0].code
            // If dst[0] has code 3, this returns dst[1] through dst[3].
            return String(dst, 1, len)
        }
    }
}
