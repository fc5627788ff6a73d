/*
 * Builds a message from a decoded prefix, then the location and the list, each followed by a
 * space, as a zero-argument function.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ListLocationLambda(private val location: Location, private val list: List<*>) : Lambda<Any?>(0), Function0<Any?> {

    // Decoder key
    private val key: Long = 7737607415781977335L

    override fun invoke(): Any = decode("").intern() + location + ' ' + list + ' '

    // Decodes the obfuscated prefix; the first character is the per-string seed
    private fun decode(toParse: String?): String {
        val chars = toParse!!.toCharArray()
        val key1 = chars[0]
        val build = CharArray(chars.size - 1)
        for (i in build.indices) {
            // E.g. a seed code of 2 XORs output 0 with 2 and output 1 with 4, then each with key,
            // keeping the low 16 bits.
            build[i] = (chars[i + 1].code.toLong() xor (key1.code * (i + 1)).toLong() xor key).toInt().toChar()
        }
        return String(build)
    }
}
