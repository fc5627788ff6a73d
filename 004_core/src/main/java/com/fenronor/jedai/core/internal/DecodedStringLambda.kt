/*
 * Produces one interned string by reading a byte sequence back to front and mapping each byte,
 * offset by a mask, through a shared character table, then lowering the looked-up character by a
 * fixed shift of 118. invoke picks the mask from the parity of the shared counters before it calls
 * decode.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import kotlin.jvm.internal.Lambda

internal object DecodedStringLambda : Lambda<String>(0), () -> String {

    private var table = CharArray(0)

    // Counters that select between code paths
    private var stepA = 0

    private var stepB = 1

    private val bytesMode = true

    private val shift = 118

    private val charsMode = true

    /**
     * With stepB starting at 1, stepA starts at 62.
     */
    init {
        stepA = (stepB + 61) % 128
    }

    override fun invoke(): String {
        // With stepB at 1 the sum is 32, so stepA becomes 32 and the even branch adds 128 to the
        // platform value.
        val step = stepB + 31
        stepA = step % 128
        val mask = if (step % 2 != 0) {
            27888 ushr Process.getGidForName("")
        } else {
            128 + Process.getGidForName("")
        }
        return decode(mask, null, null, "")
            .intern()
    }

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    private fun decode(mask: Int, chars: String?, positions: IntArray?, bytesSource: String?): String {
        val bytes = bytesSource?.let { (it as java.lang.String).getBytes("") }
        val charArray = chars?.let {
            val step = stepB + 29
            stepA = step % 128
            it.toCharArray()
        }
        // bytesMode is fixed at true, so this branch is the one that returns; output position i
        // takes the byte at length - 1 - i, so the text comes out reversed relative to the bytes.
        if (bytesMode) {
            stepB = (stepA + 1) % 128
            val length = bytes!!.size
            val result = CharArray(length)
            for (i in 0 until length) {
                result[i] = (table[bytes[length - 1 - i] + mask].code - shift).toChar()
                stepB = (stepA + 17) % 128
            }
            return String(result)
        }
        if (charsMode) {
            stepB = (stepA + 51) % 128
            val length = charArray!!.size
            val result = CharArray(length)
            for (i in 0 until length) {
                result[i] = (table[charArray[length - 1 - i].code - mask].code - shift).toChar()
                stepB = (stepA + 39) % 128
            }
            return String(result)
        }
        val length = positions!!.size
        val result = CharArray(length)
        for (i in 0 until length) {
            result[i] = (table[positions[length - 1 - i] - mask].code - shift).toChar()
        }
        return String(result)
    }
}
