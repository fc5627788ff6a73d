/*
 * Builds a message string by decoding a fixed encoded prefix and appending the constructor text,
 * packaged as a zero-argument function whose invoke rebuilds the message on every call.
 */
package com.fenronor.jedai.core.internal

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class BuilderLambda(private val text: String) : Lambda<Any?>(0), Function0<Any?> {
    // Decoder key
    private val key: Long = -1231646382040502027L

    override fun invoke(): Any = decode("").intern() + text

    // Decodes the obfuscated prefix; the first character is the per-string seed
    private fun decode(toParse: String?): String {
        val chars = toParse!!.toCharArray()
        val key1 = chars[0]
        val build = CharArray(chars.size - 1)
        for (i in build.indices) {
            // Output char i is input char i+1 XOR (seed × (i+1)) XOR key, cut to 16 bits by
            // toChar; e.g. a seed code of 3 gives multipliers 3, 6 and 9 for output positions 0, 1
            // and 2.
            build[i] = (chars[i + 1].code.toLong() xor (key1.code * (i + 1)).toLong() xor key).toInt().toChar()
        }
        return String(build)
    }
}
