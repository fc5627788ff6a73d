/*
 * Builds a String by shifting each character code, rotating the characters left and optionally
 * reversing them. The numeric and flag arguments are computed at call time from platform helpers
 * given zero or empty inputs. The result is interned, so equal results share one canonical
 * instance.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ExpandableListView

internal object getErrorResolutionIntentClearVersion : () -> String {
    private const val KEY = 199

    override fun invoke(): String {
        val complexToFloat = TypedValue.complexToFloat(0)
        // The sign of complexToFloat is folded to -1, 0 or 1 before it is added to the length.
        return decode(
            26 + (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
            282 - Color.green(0),
            !TextUtils.isGraphic(""),
            "",
            7 + ExpandableListView.getPackedPositionType(0L)
        ).intern()
    }

    // Shifts each char by the offset minus the key, rotates left by the given amount, then optionally reverses.
    private fun decode(length: Int, offset: Int, reverse: Boolean, encoded: String, rotation: Int): String {
        val source = encoded.toCharArray()
        var decoded = CharArray(length)
        var i = 0
        // Adding offset and subtracting KEY happen as two separate Char conversions, and each
        // intermediate value is truncated to Char's 16-bit range.
        while (i < length) {
            decoded[i] = (offset + source[i].code).toChar()
            decoded[i] = (decoded[i].code - KEY).toChar()
            i++
        }
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(decoded, 0, copy, 0, length)
            // Rotation must not exceed length. It moves the first rotation characters to the end,
            // so with length 5 and rotation 2, abcde becomes cdeab.
            System.arraycopy(copy, 0, decoded, length - rotation, rotation)
            System.arraycopy(copy, rotation, decoded, 0, length - rotation)
        }
        if (reverse) {
            val reversed = CharArray(length)
            for (j in 0 until length) {
                reversed[j] = decoded[length - j - 1]
            }
            decoded = reversed
        }
        return String(decoded)
    }
}
