/*
 * Builds a key text from a decoded fragment, the Activity id, a second decoded fragment and the
 * vehicleType. decodeString takes the same steps in the same order as the id provider: a table
 * slice, an optional running-difference rebuild from bytes, a left rotation, a reversal and a
 * delta subtraction. Here, though, the rebuild's start index and one of its branches depend on the
 * parity of the shared counter and state fields. invoke throws NullPointerException instead of
 * returning when state + 105 is odd. counter and state are companion fields shared by all
 * instances and rewritten on each call.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.telephony.PhoneNumberUtils
import com.fenronor.jedai.common.activity.Activity
import java.lang.System.arraycopy

internal class ActivityKeyProvider(private val activity: Activity) : () -> String {
    override fun invoke(): String {
        val text = decodeString("", intArrayOf(), PhoneNumberUtils.isGlobalPhoneNumber("")).intern() +
            activity.id +
            decodeString("", intArrayOf(), !Process.supportsProcesses()).intern() +
            activity.vehicleType
        // With state at its initial 1, next is 106, which is even, so the text is returned. state
        // is only rewritten inside decodeString, so earlier decodes can change this outcome.
        val next = state + 105
        counter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    // spec holds offset into the table, length, per-char delta and rotation.
    private fun decodeString(str: String?, spec: IntArray, reverse: Boolean): String {
        var next = state + 115
        counter = next % 128
        val bytes = str?.toByteArray(charset(""))
        val offset = spec[0]
        val length = spec[1]
        val delta = spec[2]
        val rotation = spec[3]
        var chars = CharArray(length)
        arraycopy(table, offset, chars, 0, length)
        if (bytes != null) {
            next = counter + 101
            state = next % 128
            val decoded = CharArray(length)
            var previous: Char
            var index: Int
            // When next is even the rebuild starts at index 1 with previous set to char 1, and
            // decoded[0] stays the zero char of the fresh array.
            if (next % 2 == 0) {
                previous = 1.toChar()
                index = 1
            } else {
                previous = 0.toChar()
                index = 0
            }
            while (index < length) {
                if (bytes[index] != 1.toByte()) {
                    decoded[index] = ((chars[index].code shl 1) - previous.code).toChar()
                } else {
                    next = state + 35
                    counter = next % 128
                    // On an odd next, a 1 byte yields char 0, because any code % 1 is 0 and
                    // shifting 0 stays 0. Otherwise the char is twice the table char plus one,
                    // minus previous.
                    decoded[index] = if (next % 2 != 0) {
                        (((chars[index].code) % 1) % 1 shr previous.code).toChar()
                    } else {
                        (((chars[index].code shl 1) + 1) - previous.code).toChar()
                    }
                }
                previous = decoded[index]
                index++
            }
            chars = decoded
            next = state + 105
            counter = next % 128
        }
        if (rotation > 0) {
            val copy = CharArray(length)
            arraycopy(chars, 0, copy, 0, length)
            // This is the same left rotation as the id provider: with length 4 and rotation 1,
            // abcd becomes bcda.
            arraycopy(copy, 0, chars, length - rotation, rotation)
            arraycopy(copy, rotation, chars, 0, length - rotation)
        }
        if (reverse) {
            next = state + 33
            counter = next % 128
            val reversed = CharArray(length)
            for (index in 0 until length) {
                next = counter + 61
                state = next % 128
                reversed[index] = chars[(length - index) - 1]
            }
            chars = reversed
            next = counter + 91
            state = next % 128
        }
        // The subtraction is the same for every char, so doing it after the rotation and the
        // reversal gives the same chars as doing it before.
        if (delta > 0) {
            var index = 0
            while (index < length) {
                chars[index] = (chars[index].code - spec[2]).toChar()
                index++
            }
        }
        return String(chars)
    }

    companion object {
        private var counter = 0
        private var state = 1
        private var table = charArrayOf()
    }

}
