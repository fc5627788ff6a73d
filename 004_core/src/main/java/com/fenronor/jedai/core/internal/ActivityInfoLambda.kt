/*
 * Builds one text value from three decoded segments joined around the activity's startTimestamp
 * and startLocationId, with each segment produced by decode and then interned. decode turns a
 * string into characters two at a time, using CharCipher with a fixed key and a shared table. The
 * companion counters stepA and stepB are shared by every instance and rewritten on each call, and
 * their parity at fixed points decides whether a call carries on or throws.
 */
package com.fenronor.jedai.core.internal

import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.activity.Activity
import kotlin.jvm.internal.Lambda

internal class ActivityInfoLambda(private val activity: Activity) : Lambda<String>(0), () -> String {

    companion object {

        private var table = CharArray(0)

        // Counters that select between code paths
        private var stepA = 0

        private var stepB = 1

        private val key = 5.toChar()
    }

    /**
     * Segments join in a fixed order: first segment, startTimestamp, second segment,
     * startLocationId, third segment; each decode call advances the shared counters before the
     * next call reads them.
     */
    override fun invoke(): String {
        val result = decode(
            32 + (ViewConfiguration.getLongPressTimeout() shr 16),
            "",
            (23 + TextUtils.indexOf("", '0')).toByte()
        )
            .intern() + activity.startTimestamp +
                decode(
                    5 + ImageFormat.getBitsPerPixel(0),
                    "",
                    (94 - View.resolveSize(0, 0)).toByte()
                ).intern() + activity.startLocationId +
                decode(
                    44 + (ViewConfiguration.getJumpTapTimeout() shr 16),
                    "",
                    (76 + (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toByte()
                )
            .intern()
        val step = stepB + 107
        stepA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    // Decodes character pairs through a keyed character grid
    private fun decode(mask: Int, chars: String?, byte: Byte): String {
        // The counter check comes before any decoding: with stepA at 0 the sum is 43, stepB
        // becomes 43, and the odd value lets decode continue.
        val entry = stepA + 43
        stepB = entry % 128
        if (entry % 2 == 0) {
            throw NullPointerException()
        }
        val charArray = chars?.let {
            val step = stepA + 101
            stepB = step % 128
            val array = it.toCharArray()
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            array
        }
        val b = byte
        var length = mask
        val res = CharArray(length)
        // An odd mask leaves one unpaired last character, which is decoded alone by subtracting
        // the byte offset and then kept out of the pair loop.
        if (length % 2 != 0) {
            length--
            res[length] = (charArray!![length].code - b).toChar()
        }
        if (length > 1) {
            for (i in 0 until length step 2) {
                val c1 = charArray!![i]
                val c2 = charArray[i + 1]
                // Identical pairs skip the grid and are each shifted down by the byte offset, so
                // two 'k' (107) with offset 23 give two 'T' (84).
                if (c1 == c2) {
                    res[i] = (c1.code - b).toChar()
                    res[i + 1] = (c2.code - b).toChar()
                } else {
                    val v1 = CharCipher.rowOf(c1, key)
                    val m1 = CharCipher.colOf(c1, key)
                    val v2 = CharCipher.rowOf(c2, key)
                    val m2 = CharCipher.colOf(c2, key)
                    // When colOf values match, each character keeps its column and its rowOf value
                    // goes through reduce; matching rowOf values mirror this on the column side,
                    // and otherwise each character takes its own row with the other's column.
                    if (m1 == m2) {
                        stepA = (stepB + 17) % 128
                        val n1 = CharCipher.reduce(v1, key)
                        val r1 = CharCipher.reduce(v2, key)
                        res[i] = table[CharCipher.encode(n1, m1, key)]
                        res[i + 1] = table[CharCipher.encode(r1, m2, key)]
                        stepB = (stepA + 33) % 128
                    } else {
                        if (v1 == v2) {
                            val p1 = CharCipher.reduce(m1, key)
                            val q1 = CharCipher.reduce(m2, key)
                            res[i] = table[CharCipher.encode(v1, p1, key)]
                            res[i + 1] = table[CharCipher.encode(v2, q1, key)]
                        } else {
                            res[i] = table[CharCipher.encode(v1, m2, key)]
                            res[i + 1] = table[CharCipher.encode(v2, m1, key)]
                        }
                    }
                }
            }
        }
        val decoded = String(res)
        stepA = (stepB + 91) % 128
        return decoded
    }

}
