/*
 * Provides static helpers. Two getSize1 overloads convert between the widths 8, 16 and 32 and text
 * labels. clearVersion reads an int column from a Cursor. A private decode routine builds each
 * label by transforming char pairs with four fixed keys.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import androidx.annotation.VisibleForTesting
import java.util.Locale

object queryLocalInterface {

    /**
     * Passed with the next three keys, in this order, to every pair transform.
     */
    private var cipherKey0: Char = '\u5ddd'

    private var cipherKey1: Char = '\ucaa4'

    private var cipherKey2: Char = '\u857c'

    private var cipherKey3: Char = '\u6248'

    @JvmStatic
    @VisibleForTesting
    fun getSize1(x: Int): String {
        // Only 8, 16 and 32 get their own label; every other value gets the fallback.
        return when (x) {
            8 -> decode("").intern()
            16 -> decode("").intern()
            32 -> decode("").intern()
            else -> decode("").intern()
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun getSize1(str: String): Int {
        // Locale.ROOT keeps lower-casing independent of the device locale. Branches are tried in
        // order and the first match wins, and unknown text returns 1.
        when (str.lowercase(Locale.ROOT)) {
            decode("") -> return 8
            decode("") -> return 16
            decode("") -> return 32
            else -> return 1
        }
    }

    @JvmStatic
    fun clearVersion(c: Cursor, columnName: String): Int {
        // getColumnIndex returns -1 for a missing column, so callers must pass an existing column
        // name.
        val columnIndex = c.getColumnIndex(columnName)
        return c.getInt(columnIndex)
    }

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length
    private fun decode(scrambledCode: String): String {
        val scrambledVal = scrambledCode.toCharArray()
        val unScrambledVal = CharArray(scrambledVal.size)
        var i = 0

        val dataValArray = CharArray(2)
        while (i < scrambledVal.size) {
            dataValArray[0] = scrambledVal[i]
            dataValArray[1] = scrambledVal[i + 1]
            // The pair is transformed in place and read back from the same buffer.
            addLocationRequest.`PlaceV1$Manifest`(dataValArray,
                cipherKey0,
                cipherKey1,
                cipherKey2,
                cipherKey3)
            unScrambledVal[i] = dataValArray[0]
            unScrambledVal[i + 1] = dataValArray[1]
            i += 2
        }
        // The first decoded char's code is the length. For example, five decoded chars with the
        // first code 3 yield chars 1 to 3.
        val len = unScrambledVal[0].code
        return String(unScrambledVal, 1, len)
    }
}
