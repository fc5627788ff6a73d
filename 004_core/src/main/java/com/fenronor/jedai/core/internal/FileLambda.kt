/*
 * Builds a message from a decoded prefix followed by the file's string form, as a zero-argument
 * function whose invoke decodes the prefix again on each call.
 */
package com.fenronor.jedai.core.internal

import java.io.File
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class FileLambda(private val file: File) : Lambda<Any?>(0), Function0<Any?> {
    // Decoder key
    private val key: Long = -8413641959340387264L

    override fun invoke(): Any = decode("").intern() + file

    // Decodes the obfuscated prefix; the first four characters act as a seed
    private fun decode(toParse: String?): String {
        var chars = toParse!!.toCharArray()
        // Decoding continues on the array returned by transform, whose first four chars then serve
        // as the seed.
        chars = CharMixer.transform(key, chars)
        for (i in 4 until chars.size) {
            chars[i] =
                (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor (i - 4).toLong() * key).toInt().toChar()
        }
        // The four seed chars are dropped, so the result is four shorter than the array.
        return String(chars, 4, chars.size - 4)
    }
}
