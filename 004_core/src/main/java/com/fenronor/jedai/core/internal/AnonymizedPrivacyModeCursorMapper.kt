/*
 * Maps the current row of a database cursor to a ReportIDCreator, reading two double columns and
 * one long column whose names are decoded on each call.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor

internal object AnonymizedPrivacyModeCursorMapper :
    (Cursor) -> ReportIDCreator {
    private var key: Long = 0

    init {
        initKey()
    }

    override fun invoke(cursor: Cursor) =
        ReportIDCreator(
            cursor.getDouble(cursor.getColumnIndex(decode(""))),
            cursor.getDouble(cursor.getColumnIndex(decode(""))),
            cursor.getLong(cursor.getColumnIndex(decode("")))
        )

    // The first char seeds the XOR mask for the rest.
    private fun decode(encoded: String): String {
        val chars = encoded.toCharArray()
        val seed = chars[0]
        val data = CharArray(chars.size - 1)
        for (i in 1 until chars.size) {
            // Each output char is the input char XORed with its index times the seed's code, then
            // XORed with key, and only the low 16 bits are kept.
            data[i - 1] = ((chars[i].code xor (i * seed.code)).toLong() xor key).toInt().toChar()
        }
        return String(data)
    }

    private fun initKey() {
        key = -4328099273941279708L
    }
}
