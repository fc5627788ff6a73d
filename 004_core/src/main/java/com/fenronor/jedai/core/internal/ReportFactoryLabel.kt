/*
 * Builds a label for a report factory: a decoded prefix followed by the factory's id.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.reporter.IReportFactory

internal class ReportFactoryLabel(private val factory: IReportFactory) : () -> String {
    companion object {
        private const val keyA = '\u30d5'
        private const val keyB = '\u45af'
        private const val keyC = '\uff33'
        private const val keyD = '\u45cf'

        // Decodes an obfuscated string literal; the first decoded character holds the length.
        private fun decodePairs(s: String): String {
            val chars = s.toCharArray()
            val decoded = CharArray(chars.size)
            var i = 0
            val pair = CharArray(2)
            // The input must have an even length, since each step reads two characters and
            // PairCipher.transformPair rewrites them in place.
            while (i < chars.size) {
                pair[0] = chars[i]
                pair[1] = chars[i + 1]
                PairCipher.transformPair(pair, keyA, keyB, keyC, keyD)
                decoded[i] = pair[0]
                decoded[i + 1] = pair[1]
                i += 2
            }
            // The first decoded character gives the result's length, so the text runs from index 1
            // for that many characters.
            return String(decoded, 1, decoded[0].code)
        }
    }

    override fun invoke(): String {
        return decodePairs("").intern() + factory.id
    }
}
