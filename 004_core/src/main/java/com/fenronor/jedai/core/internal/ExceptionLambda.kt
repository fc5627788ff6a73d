package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ExceptionLambda(private val exception: Exception) : Lambda<Any?>(0), Function0<Any?> {

    // Encoded input for the string decoder
    private val table = IntArray(0)

    // Length of the decoded string, evaluated on each call
    private val key: Int
        get() = 50 + (ViewConfiguration.getMaximumFlingVelocity() shr 16)

    override fun invoke(): Any = decode(table, key).intern() + exception.message

    // Decodes the obfuscated prefix, two packed ints (four chars) at a time
    private fun decode(text: IntArray, i: Int): String {
        val b = charArrayOf('\u0000', '\u0000', '\u0000', '\u0000')
        val chars = CharArray(text.size shl 1)
        val subtractor = table2.clone() as IntArray
        var index = 0
        while (index < text.size) {
            b[0] = (text[index] shr 16).toChar()
            b[1] =  text[index].toChar()
            b[2] =  (text[index + 1] shr 16).toChar()
            b[3] =  text[index + 1].toChar()
            BlockCipher.process(b, subtractor, false)
            chars[index shl 1] = b[0]
            chars[(index shl 1) + 1] = b[1]
            chars[(index shl 1) + 2] = b[2]
            chars[(index shl 1) + 3] = b[3]
            index += 2
        }
        return String(chars, 0, i)
    }

    companion object {
        private val table2 = intArrayOf()
    }
}
