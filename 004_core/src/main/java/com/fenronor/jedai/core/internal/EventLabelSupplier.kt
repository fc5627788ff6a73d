package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.VisitEvent

internal class EventLabelSupplier(private val event: VisitEvent?) : () -> String {
    companion object {
        private const val KEY = 5504881845997428986L
    }

    override fun invoke(): String = decode("").intern() + event

    // The first four chars seed the XOR mask and are dropped from the result.
    private fun decode(encoded: String): String {
        val chars = LocationSettingsRequest.setVersion(KEY, encoded.toCharArray())
        for (i in 4 until chars.size) {
            chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * KEY)).toInt().toChar()
        }
        return String(chars, 4, chars.size - 4)
    }
}
