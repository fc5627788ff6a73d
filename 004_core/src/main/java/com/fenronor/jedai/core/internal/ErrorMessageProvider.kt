/*
 * Builds an error text only when invoked: decoded fixed text, then the prefix, more decoded text,
 * then the exception's message.
 */
package com.fenronor.jedai.core.internal

internal class ErrorMessageProvider(private val prefix: String, private val error: Exception): () -> String {
    override fun invoke(): String = buildString {
        append(unscramble(""))
        append(prefix)
        append(unscramble(""))
        append(error.message)
    }
    companion object {
        private const val KEY = 1373541652088656347L
    }
    // The first four decoded chars are a seed mixed into the rest.
    private fun unscramble(original: String): String {
        val aih = original.toCharArray()
        val vzc = LocationSettingsRequest.setVersion(KEY, aih)
        var iui = 4
        val vmm = vzc.size
        while (iui < vmm) {
            // Index 5, for example, is XORed with char 1 and with KEY, and toChar keeps the low
            // sixteen bits.
            vzc[iui] = (vzc[iui].code.toLong() xor vzc[iui % 4].code.toLong() xor (KEY * (iui - 4))).toInt().toChar()
            iui++
        }
        return String(vzc, 4, vzc.size - 4)
    }
}
