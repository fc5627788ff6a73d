/*
 * Builds a message from a decoded prefix plus the location's string form, as a zero-argument
 * function. decode copies a slice of the char table, doubles each char and adds or subtracts the
 * previous output as a flag string selects, rotates the result left, optionally reverses it, then
 * subtracts a constant. The reversal flag is the negation of the URLUtil.isFileUrl result.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import android.webkit.URLUtil
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class LocationLambda(private val location: Location) : Lambda<Any?>(0), Function0<Any?> {

    // Source characters for the string decoder
    private val table = CharArray(0)

    // Decoder parameters: start index, length, subtractor, rotation
    private val key = intArrayOf()

    override fun invoke(): Any = decode("", key, !URLUtil.isFileUrl("file://")).intern() + location

    // Decodes the obfuscated prefix: bit expansion, rotation, optional reversal and subtraction
    private fun decode(text: String, numArray: IntArray, b: Boolean): String {
        val bytes = text.toByteArray(Charsets.ISO_8859_1)
        // numArray must hold at least four entries, table at least index + length chars, and text
        // at least length bytes.
        val index = numArray[0]
        val length = numArray[1]
        val subtractor1 = numArray[2]
        val subtractor2 = numArray[3]
        var characters = CharArray(length)
        System.arraycopy(table, index, characters, 0, length)
        var j = 0
        val charArray = CharArray(length)
        for (i in 0 until length) {
            // E.g. char code 5 with previous output 3: flag byte 1 gives 10 + 1 - 3 = 8, any other
            // byte gives 10 - 3 = 7; the new output then becomes j.
            if (bytes[i] == 1.toByte()) {
                charArray[i] =
                    (characters[i].code shl 1).plus(1 - j).toChar()
            } else {
                charArray[i] =
                    (characters[i].code shl 1).minus(j).toChar()
            }
            j = charArray[i].code
        }
        characters = charArray
        if (subtractor2 > 0) {
            val charArray2 = CharArray(length)
            System.arraycopy(characters, 0, charArray2, 0, length)
            // These two copies rotate left by subtractor2: length 5 with subtractor2 = 2 turns
            // "abcde" into "cdeab"; subtractor2 must not exceed length.
            System.arraycopy(charArray2, 0, characters, length - subtractor2, subtractor2)
            System.arraycopy(charArray2, subtractor2, characters, 0, length - subtractor2)
        }
        if (b) {
            val charArray3 = CharArray(length)
            for (k in 0 until length) {
                charArray3[k] = characters[length - k - 1]
            }
            characters = charArray3
        }
        // Zero or negative values skip the subtraction entirely.
        if (subtractor1 > 0) {
            for (l in 0 until length) {
                characters[l] =
                    characters[l].code.minus(numArray[2]).toChar()
            }
        }
        return String(characters)
    }
}
