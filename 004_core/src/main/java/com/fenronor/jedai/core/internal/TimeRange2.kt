package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.util.Calendar
import java.util.TimeZone

data class TimeRange2(val index: Int, val startMillis: Long, private val endMillis: Long, private val flags: Int) {
    val calendar: Calendar = run {
        val length = PointF.length(0.0f, 0.0f)
        val sign = if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1
        Calendar.getInstance(
            TimeZone.getTimeZone(
                decodeString((60559 - sign).toChar(), "", "", "", -518818849 - Color.blue(0)).intern()
            )
        ).apply {
            timeInMillis = startMillis
        }
    }
    val duration = endMillis - startMillis

    override fun toString(): String = StringBuilder()
        .append(decodeString((ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(), "", "", "",
            ViewConfiguration.getLongPressTimeout() shr 16).intern()).append(index)
        .append(decodeString((ViewConfiguration.getTouchSlop() shr 8).toChar(), "", "", "",
            1 + TextUtils.indexOf("", '0', 0, 0)).intern()).append(startMillis)
        .append(decodeString((ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(), "", "", "",
            1889166139 - ExpandableListView.getPackedPositionType(0L)).intern()).append(endMillis)
        .append(decodeString((11346 + (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(), "", "", "",
            720103143 + TextUtils.indexOf("", "", 0, 0)).intern()).append(flags)
        .append(decodeString((5959 + (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(), "", "", "",
            -547881006 + TextUtils.indexOf("", '0', 0)).intern())
        .toString()

    companion object {
        private const val XOR_KEY_LONG = -6768429479839709046L
        private const val XOR_KEY_INT = 0
        private const val XOR_KEY_CHAR = '\u0000'

        // XORs each char with a key stream that is advanced per position from the seeded state and key.
        private fun decodeString(seed: Char, initial: String, keyText: String, encoded: String, offset: Int): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (encoded.isEmpty()) return encoded
            val state = initial.toCharArray()
            val key = keyText.toCharArray()
            state[0] = (state[0].code xor seed.code).toChar()
            key[2] = key[2] + offset
            val data = encoded.toCharArray()
            val result = CharArray(data.size)
            for (i in data.indices) {
                KeyStreamCipher.advance(state, key, i)
                result[i] = (data[i].code.toLong() xor state[(i + 3) % 4].code.toLong() xor XOR_KEY_LONG xor
                        XOR_KEY_INT.toLong() xor XOR_KEY_CHAR.code.toLong()).toInt().toChar()
            }
            return String(result)
        }
    }
}
