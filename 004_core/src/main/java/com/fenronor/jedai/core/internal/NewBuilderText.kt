/*
 * Decodes a text on each call using a pairwise substitution. Characters are handled two at a time:
 * each is located by row and column through CharCipher, and the pair is mapped to new grid indices
 * that are looked up in markA. Equal pairs and an odd trailing character skip the grid and are
 * shifted down by the offset instead. The length and offset come from platform values read at call
 * time, and the lookup fields are set by the init block before decode can read them.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.view.ViewConfiguration

internal object NewBuilderText : () -> Any? {
    override fun invoke(): Any? {
        // Drawable.resolveOpacity returns the shared value when both opacities are equal, so this
        // subtracts 0 and the length is 48.
        val length = 48 - Drawable.resolveOpacity(0, 0)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // The sign of the scroll friction selects the offset: positive gives 17, zero gives 16 and
        // negative gives 15.
        val sign = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
        return decode(length, "", (16 + sign).toByte()).intern()
    }

    private lateinit var markA: CharArray
    private var markB: Char = '\u0000'

    /**
     * The init block assigns the lateinit markA before any invoke, so decode never touches it
     * unset.
     */
    init {
        resetTable()
    }

    private fun resetTable() {
        markA = charArrayOf()
        markB = '\u0005'
    }

    // Decodes an obfuscated string literal, two characters at a time.
    private fun decode(i: Int, s: String, b: Byte): String {
        val input = s.toCharArray()
        val offset = b.toInt()
        val translatedChars = markA
        val reductionChar = markB
        var n = i
        val result = CharArray(n)
        // An odd length decodes its last character alone and shrinks n, so the pair loop never
        // reads past the end; for length 5, index 4 is handled here and pairs 0–1 and 2–3 are
        // handled below.
        if (n % 2 != 0) {
            n--
            result[n] = (input[n].code - offset).toChar()
        }
        if (n > 1) {
            var index = 0
            while (index < n) {
                val first = input[index]
                val second = input[index + 1]
                // An identical pair has no distinct grid positions to combine, so both characters
                // get the plain offset shift.
                if (first == second) {
                    result[index] = (first.code - offset).toChar()
                    result[index + 1] = (second.code - offset).toChar()
                }
                else {
                    val firstRow = CharCipher.rowOf(first, reductionChar)
                    val firstCol = CharCipher.colOf(first, reductionChar)
                    val secondRow = CharCipher.rowOf(second, reductionChar)
                    val secondCol = CharCipher.colOf(second, reductionChar)
                    // For a shared column, each row goes through CharCipher.reduce while its
                    // column is kept.
                    if (firstCol == secondCol) {
                        val e = CharCipher.reduce(firstRow, reductionChar)
                        val f = CharCipher.reduce(secondRow, reductionChar)
                        val g = CharCipher.encode(e, firstCol, reductionChar)
                        val h = CharCipher.encode(f, secondCol, reductionChar)
                        result[index] = translatedChars[g]
                        result[index + 1] = translatedChars[h]
                    }
                    else if (firstRow == secondRow) {
                        val e = CharCipher.reduce(firstCol, reductionChar)
                        val f = CharCipher.reduce(secondCol, reductionChar)
                        val k = CharCipher.encode(firstRow, e, reductionChar)
                        val l = CharCipher.encode(secondRow, f, reductionChar)
                        result[index] = translatedChars[k]
                        result[index + 1] = translatedChars[l]
                    }
                    else {
                        // Different row and column: the columns are swapped
                        val g = CharCipher.encode(firstRow, secondCol, reductionChar)
                        val h = CharCipher.encode(secondRow, firstCol, reductionChar)
                        result[index] = translatedChars[g]
                        result[index + 1] = translatedChars[h]
                    }
                }
                index = index + 2
            }
        }
        return String(result)
    }
}
