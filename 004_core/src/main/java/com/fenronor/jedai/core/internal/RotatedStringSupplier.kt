/*
 * Builds a string by shifting each character of a source string, rotating the result left and
 * optionally reversing it, then interns it. invoke derives the length, offset, rotation and
 * reverse flag from Android framework calls and hands them to decodeRotated, which does all
 * character work on new arrays.
 */
package com.fenronor.jedai.core.internal

import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.ExpandableListView

internal class RotatedStringSupplier : () -> String {
    companion object {
        private const val shiftKey = 164

        val instance = RotatedStringSupplier()
    }

    override fun invoke(): String {
        val length = 39 - (ViewConfiguration.getTouchSlop() shr 8)
        val offset = 262 + ExpandableListView.getPackedPositionType(0L)
        val rotation = 26 - View.MeasureSpec.makeMeasureSpec(0, 0)
        val s = ""
        val reverse = URLUtil.isHttpUrl("http://")

        return s.decodeRotated(
            length = length,
            encodeOffset = offset,
            useReverse = reverse,
            shiftAdjustment = rotation
        ).intern()
    }

    /**
     * The receiver must hold at least length chars, and shiftAdjustment must lie between 0 and
     * length, or the array copies throw.
     */
    private fun String.decodeRotated(
        length: Int,
        encodeOffset: Int,
        shiftAdjustment: Int = 0,
        useReverse: Boolean
    ): String {
        val it = CharArray(length)
        val result = this.toCharArray()
        var k = 0
        while (k < length) {
            // Each char moves by encodeOffset minus shiftKey; with encodeOffset 262 that is 262 −
            // 164 = 98.
            val charValue = result[k] + encodeOffset
            it[k] = charValue
            it[k] = it[k] - shiftKey
            k++
        }

        // Rotate left by shiftAdjustment positions.
        if (shiftAdjustment > 0) {
            val temp = CharArray(length)
            it.copyInto(temp, 0, 0, length)
            // With length 5 and shift 2, "abcde" becomes "cdeab".
            temp.copyInto(it, length - shiftAdjustment, 0, shiftAdjustment)
            temp.copyInto(it, 0, shiftAdjustment, length)
        }

        // Reversal runs after the rotation, so swapping these steps would change the result.
        if (useReverse) {
            val reversed = CharArray(length)
            for (i in 0 until length) {
                reversed[i] = it[length - i - 1]
            }
            return String(reversed)
        }

        return String(it)
    }
}
