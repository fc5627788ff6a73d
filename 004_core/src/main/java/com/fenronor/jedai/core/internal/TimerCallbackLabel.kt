/*
 * Turns a TimerListener into a label by calling it as a function. The result is a decoded prefix,
 * followed by the listener's callback name and a closing bracket. decode shifts each char and then
 * optionally rotates and reverses the result.
 */
package com.fenronor.jedai.core.internal

import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import com.fenronor.jedai.common.timer.TimerListener

/**
 * Implements () -> String, so an instance can be passed wherever a label-producing lambda is
 * expected.
 */
internal class TimerCallbackLabel(private val timerListener: TimerListener) : () -> String {
    override fun invoke(): String {
        // Shift, length and rotation are computed from platform calls each time invoke runs.
        return "${
            decode(
                "",
                110 + (ViewConfiguration.getScrollBarSize() shr 8),
                36 + View.resolveSize(0, 0),
                URLUtil.isHttpsUrl("https://"),
                27 + (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            ).intern()
        }${timerListener.getTimerCallbackName()}]"

    }

    companion object {
        private const val KEY: Int = 16
    }

    // Decodes an obfuscated string: shifts each char, optionally rotates and reverses the result
    private fun decode(text: String?, shift: Int, inc: Int, reversed: Boolean, rotate: Int): String {
        val c = text?.toCharArray() ?: text!!.toCharArray()
        var c1 = CharArray(inc)
        // Only the first inc chars of text are read, so text must be at least that long. Each char
        // gains shift and then loses KEY: code 10 with shift 110 becomes 104.
        for (i in 0 until inc) {
            c1[i] = (shift + (c[i].code)).toChar()
            c1[i] = (c1.get(i).code - KEY).toChar()
        }
        if (rotate > 0) {
            val loc2 = c1
            val c2 = CharArray(inc)
            System.arraycopy(loc2, 0, c2, 0, inc)
            // Rotation works in place on c1 from a copy, moving the first rotate chars to the end.
            System.arraycopy(c2, 0, loc2, inc - rotate, rotate)
            System.arraycopy(c2, rotate, loc2, 0, inc - rotate)
        }
        if (reversed) {
            val c3 = CharArray(inc)
            var i = 0
            while (i < inc) {
                c3[i] = c1[inc - i - 1]
                i++
            }
            c1 = c3
        }

        val localStateB = String(c1)
        return localStateB
    }
}
