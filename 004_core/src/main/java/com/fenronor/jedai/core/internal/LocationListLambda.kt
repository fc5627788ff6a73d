/*
 * Builds a message from a decoded prefix, then the location and the list, each followed by a
 * space. decode passes the encoded chars two at a time with four char keys through
 * setAlwaysShow.`PlaceV1$Manifest`, and the first decoded char gives the length of the returned
 * text.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class LocationListLambda(private val location: Location, private val list: List<*>) : Lambda<Any?>(0), Function0<Any?> {
    // Decoder keys
    private val key1  = '\u480f'
    private val key2  = '\uc8a8'
    private val key3  = '\u6f8f'
    private val key4  = '\ud640'

    override fun invoke(): Any = decode("").intern() + location + ' ' + list + ' '

    // Decodes the obfuscated prefix in pairs of chars; the first decoded char holds the length
    private fun decode(toParse: String?): String {
        val chars = toParse!!.toCharArray()
        val result = CharArray(chars.size)
        val inOutput = CharArray(2)
        var i: Int
        i = 0
        while (i < chars.size) {
            // Pairs are read as i and i + 1, so the encoded input must have an even length.
            inOutput[0] = chars[i + 0]
            inOutput[1] = chars[i + 1]
            // The pair is passed in inOutput and the results are read back from the same array.
            setAlwaysShow.`PlaceV1$Manifest`(inOutput, key1, key2, key3, key4)
            result[i + 0] = inOutput[0]
            result[i + 1] = inOutput[1]
            i += 2
        }
        val inputLength: Int = result[0].code
        // E.g. a length char with code 4 returns decoded chars 1 to 4; the length must be at most
        // size - 1.
        return String(result, 1, inputLength)
    }
}
