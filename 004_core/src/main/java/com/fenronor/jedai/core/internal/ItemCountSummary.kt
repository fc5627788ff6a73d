/*
 * Builds a label on each call by decoding a fixed text, interning it and appending the size of the
 * wrapped list. The decoder works on clones of its key and step arrays, so the caller's arrays
 * stay unchanged, and it lets setAlwaysShow.getVersion update those clones before each output
 * character.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.view.ViewConfiguration

internal class ItemCountSummary(
    private val items: List<*>,
) : () -> Any? {
    /**
     * Nothing is cached here, so each call decodes again and reads items.size at that moment.
     */
    override fun invoke(): Any? = "${decode((ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(), "", "", "", 747627104 + Process.getGidForName("")).intern()}${items.size}"

    companion object {
        private const val MASK_LONG = 0L
        private const val MASK_INT = 251622626
        private const val MASK_CHAR = '\u0000'

        // Decodes an obfuscated string literal.
        private fun decode(seed: Char, keyText: String, stepText: String, cipherText: String, offset: Int): String {
            val cipher = cipherText.toCharArray()
            val step = stepText.toCharArray()
            val key = keyText.toCharArray()
            val keyBuf = key.clone()
            val stepBuf = step.clone()
            keyBuf[0] = (keyBuf[0].code xor seed.code).toChar()
            stepBuf[2] = (stepBuf[2].code + offset).toChar()
            val length = cipher.size
            val result = CharArray(length)
            var v = 0
            while (v < length) {
                setAlwaysShow.getVersion(keyBuf, stepBuf, v)
                // The key slot rotates with the position, so keyBuf needs at least four entries;
                // for example, v = 0 reads keyBuf[3] and v = 1 reads keyBuf[0].
                result[v] = (cipher[v].code.toLong() xor keyBuf[(v + 3) % 4].code.toLong() xor MASK_LONG xor
                    MASK_INT.toLong() xor MASK_CHAR.code.toLong()).toInt().toChar()
                v += 1
            }
            return String(result)
        }
    }
}
