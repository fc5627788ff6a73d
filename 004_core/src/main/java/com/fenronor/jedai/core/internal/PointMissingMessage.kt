/*
 * Supplies a message string that decodeChars builds from fixed tables and seeds on each call.
 * invoke derives the seeds from Android framework calls and fixed offsets, then interns the result
 * so equal strings share one instance. decodeChars reads encodedBytes when it is non-null and
 * encodedShorts otherwise.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

internal object PointMissingMessage : () -> String {

    private var encodedBytes: ByteArray? = ByteArray(0)
    private var encodedShorts: ShortArray? = null
    private var lengthBias = 64
    private var indexBias = 702514615
    private var charBias = 1739558933

    override fun invoke(): String {
        return decodeChars(
            (127 - KeyEvent.getDeadChar(0, 0)).toShort(), 16777200 + Color.rgb(
                0x00, 0x00,
                0x00
            ), (-1739558849 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)), (-702514615 - View.getDefaultSize(
                0, 0
            )), (-46 - Color.green(0)).toByte()
        ).intern()
    }

    // Decodes an obfuscated string literal from the encoded tables, walking them backwards.
    private fun decodeChars(shift: Short, lengthSeed: Int, charSeed: Int, indexSeed: Int, mask: Byte): String {
        val stringBuilder = StringBuilder()
        var length = lengthSeed + lengthBias
        // A computed length of -1 means the real length is read from the table at indexSeed plus
        // indexBias. The backward walk then starts one slot further on.
        val fromTable = if (length == -1) 1 else 0
        if (fromTable != 0) {
            val bytes = encodedBytes
            length = if (bytes != null) {
                (bytes[indexSeed + indexBias] + lengthBias).toByte().toInt()
            } else {
                (encodedShorts!![indexSeed + indexBias] + lengthBias).toShort().toInt()
            }
        }
        // A length of zero or less gives an empty string.
        if (length > 0) {
            var index = indexSeed + length - 2 + indexBias + fromTable
            // Each later character is the previous one plus a step read from the table. So steps
            // of 1 and -2 after 'd' give "dec".
            var c = (charSeed + charBias).toChar()
            stringBuilder.append(c)
            for (position in 1 until length) {
                val bytes = encodedBytes
                val step = if (bytes != null) {
                    (bytes[index--] + shift).toByte().toInt() xor mask.toInt()
                } else {
                    (encodedShorts!![index--] + shift).toShort().toInt() xor mask.toInt()
                }
                c = (c.code + step).toChar()
                stringBuilder.append(c)
            }
        }
        return stringBuilder.toString()
    }

}
