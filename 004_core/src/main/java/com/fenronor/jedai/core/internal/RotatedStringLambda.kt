/*
 * Builds one interned string from a slice of a shared character table, described by four numbers:
 * start offset, length, an amount subtracted from every character, and a rotation distance. decode
 * applies its steps in a fixed order: optional recombination with a byte string, rotation,
 * optional reversal, then subtraction. The shared counters stepA and stepB are rewritten on every
 * call, and invoke throws instead of returning when its counter sum is odd.
 */
package com.fenronor.jedai.core.internal

import android.webkit.URLUtil
import kotlin.jvm.internal.Lambda

internal object RotatedStringLambda : Lambda<String>(0), () -> String {

    private var table = CharArray(0)

    // Counters that select between code paths
    private var stepA = 0

    private var stepB = 1

    init {
        stepA = (stepB + 75) % 128
    }

    override fun invoke(): String {
        stepB = (stepA + 63) % 128
        val result = decode("", intArrayOf(), URLUtil.isValidUrl(null))
            .intern()
        val step = stepB + 61
        stepA = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    private fun decode(name: String?, rotations: IntArray, flag: Boolean): String {
        stepB = (stepA + 91) % 128
        val bytesTable = name?.toByteArray(Charsets.ISO_8859_1)
        // rotations must hold at least four values: the offset into table, the character count,
        // the amount subtracted at the end, and the rotation distance.
        val charsInTable = rotations[0]
        val charsCount = rotations[1]
        val flipsCount = rotations[2]
        val diff = rotations[3]
        var decodedChars = CharArray(charsCount)
        System.arraycopy(table, charsInTable, decodedChars, 0, charsCount)

        if (bytesTable != null) {
            val bs = CharArray(charsCount)

            var bsVal = 0.toChar()

            stepB = (stepA + 97) % 128
            for (i in 0 until charsCount) {
                val step = stepA + 31
                stepB = step % 128
                val marker = if (step % 2 == 0) 0.toByte() else 1.toByte()
                if (bytesTable[i] == marker) {
                    // Each character becomes twice its value minus the previous output, plus one
                    // when the byte equals the marker: 50 after 30 gives 71 with a match and 70
                    // without.
                    bs[i] = (1 + (decodedChars[i].code shl 1) - bsVal.code).toChar()
                    stepA = (stepB + 57) % 128
                } else {
                    bs[i] = ((decodedChars[i].code shl 1) - bsVal.code).toChar()
                }
                bsVal = bs[i]
            }
            decodedChars = bs
        }

        if (diff > 0) {
            val step = stepA + 9
            stepB = step % 128
            // The odd branch rotates left by diff: a count of 5 with diff 2 turns "abcde" into
            // "cdeab".
            if (step % 2 != 0) {
                val buffer = CharArray(charsCount)
                System.arraycopy(decodedChars, 0, buffer, 0, charsCount)
                System.arraycopy(buffer, 0, decodedChars, charsCount - diff, diff)
                System.arraycopy(buffer, diff, decodedChars, 0, charsCount - diff)
            } else {
                val buffer = CharArray(charsCount)
                System.arraycopy(decodedChars, 1, buffer, 1, charsCount)
                System.arraycopy(buffer, 0, decodedChars, charsCount shr diff, diff)
                System.arraycopy(buffer, diff, decodedChars, 1, charsCount / diff)
            }
            stepA = (stepB + 3) % 128
        }

        if (flag) {
            val bs = CharArray(charsCount)
            for (i in 0 until charsCount) {
                bs[i] = decodedChars[charsCount - i - 1]
            }
            decodedChars = bs
        }

        // flipsCount only gates this step; the amount subtracted is rotations[2], which is the
        // same value.
        if (flipsCount > 0) {
            for (i in 0 until charsCount) {
                decodedChars[i] -= rotations[2]
            }
        }
        return String(decodedChars)
    }

}
