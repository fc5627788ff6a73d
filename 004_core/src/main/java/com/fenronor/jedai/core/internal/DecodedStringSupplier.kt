package com.fenronor.jedai.core.internal

internal class DecodedStringSupplier : () -> String {
    companion object {
        private const val KEY = -7241151965964080110L

        val instance = DecodedStringSupplier()
    }

    override fun invoke(): String = decode("").intern()

    // The first four chars seed the XOR mask and are dropped from the result.
    private fun decode(encoded: String): String {
        val chars = LocationSettingsRequest.setVersion(KEY, encoded.toCharArray())
        for (i in 4 until chars.size) {
            chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * KEY)).toInt().toChar()
        }
        return String(chars, 4, chars.size - 4)
    }
}
