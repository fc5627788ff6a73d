/*
 * Builds a text form of a Vector3 that ends with "]". invoke decodes three separator strings from
 * the companion's char table and places them before x, y and z. decode runs up to four steps on
 * each slice in a fixed order: a bit-driven running difference, a left rotation, a reversal, then
 * a downward shift. Each separator is interned, so repeated calls share one string instance.
 */
package com.fenronor.jedai.core.internal

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.webkit.URLUtil
import java.nio.charset.StandardCharsets
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ConfigLambda(
    private val vector: Vector3
) : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        // The third argument only decides whether decode reverses its chars, and it is the negated
        // answer of a platform utility call rather than a constant.
        return decode("", intArrayOf(), !PhoneNumberUtils.isReallyDialable('0'))
            .intern() + vector.x +
            decode(
                "\u0000\u0000",
                intArrayOf(),
                !TextUtils.isGraphic("")
            )
            .intern() + vector.y +
            decode(
                "\u0000\u0000",
                intArrayOf(),
                !URLUtil.isCookielessProxyUrl(null)
            )
            .intern() + vector.z + "]"
    }

    private companion object {
        /**
         * Shared char table that decode slices by offset and length; the shown code only reads it.
         */
        val encoded = charArrayOf()

        // Rebuilds a string from the char table using the offset, length, shift and rotation in params.
        fun decode(value: String?, params: IntArray, reverse: Boolean): String {
            // ISO-8859-1 maps each char of value to one byte, one per output char. A null value
            // skips the running-difference step.
            val bytes = value?.toByteArray(StandardCharsets.ISO_8859_1)
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val key = params[3]
            var arrayChar = CharArray(length)
            encoded.copyInto(arrayChar, 0, offset, offset + length)
            if (bytes != null) {
                val buffer = CharArray(length)
                var temp: Char = 0.toChar()
                var index = 0
                while (index < length) {
                    val b = bytes[index]
                    if (b.toInt() == 1) {
                        // Each output char is twice the table char, plus one when the byte is 1,
                        // minus the previous output char. For example, codes 3 then 5 with bytes 1
                        // then 0 give 7, then 10 - 7 = 3.
                        buffer[index] = ((arrayChar[index].code shl 1) + 1 - temp.code).toChar()
                    } else {
                        buffer[index] = ((arrayChar[index].code shl 1) - temp.code).toChar()
                    }
                    temp = buffer[index]
                    index += 1
                }
                arrayChar = buffer
            }
            if (key > 0) {
                val buffer = CharArray(length)
                arrayChar.copyInto(buffer, 0, 0, length)
                // Rotates left by key: with length 5 and key 2, abcde becomes cdeab.
                buffer.copyInto(arrayChar, length - key, 0, key)
                buffer.copyInto(arrayChar, 0, key, length)
            }
            if (reverse) {
                val buffer = CharArray(length)
                var index = 0
                while (index < length) {
                    buffer[index] = arrayChar[length - index - 1]
                    ++index
                }
                arrayChar = buffer
            }
            if (shift > 0) {
                var index = 0
                while (index < length) {
                    // The shift comes last, so it acts on chars that are already rotated and
                    // reversed.
                    arrayChar[index] = (arrayChar[index].code - shift).toChar()
                    ++index
                }
            }
            return arrayChar.concatToString()
        }
    }
}
