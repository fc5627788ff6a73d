/*
 * Joins the caller value with a suffix that is XOR-decoded from a private char table.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.view.ViewConfiguration
import android.widget.ExpandableListView

internal class CallerNameLambda(private val caller: getCallingUidOrThrow) : () -> String {
    /**
     * The decode length is 52 because Color.green(0) returns 0, and the start offset comes from
     * getPackedPositionGroup(0L).
     */
    override fun invoke(): String = "$caller${decodeChars((36281 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(), ExpandableListView.getPackedPositionGroup(0L).toInt(), 52 - Color.green(0)).intern()}"

    // XOR-decodes length chars of the key table starting at offset.
    private fun decodeChars(xorKey: Char, offset: Int, length: Int): String {
        val chars = CharArray(length)
        // Because Kotlin's xor is infix, the step for char i reads as table char xor (i times
        // keyMask) xor the key char.
        for (i in 0 until length) chars[i] = (keyChars[i + offset].code xor (i * keyMask).toInt() xor xorKey.code).toChar()
        return String(chars)
    }

    private companion object {
        /**
         * Only the low 32 bits of the product with i survive toInt().
         */
        private var keyMask = -4724865283647815332L
        private var keyChars = charArrayOf()
    }
}
