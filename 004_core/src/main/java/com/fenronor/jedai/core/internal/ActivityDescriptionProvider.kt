/*
 * Builds a one-line text for an Activity by joining a decoded fragment, its id, a second decoded
 * fragment, the vehicle type name from ActivityInVehicleEvent.typeToString, a space and its
 * extraState. Each fragment comes from decode, which XORs a run of entries in the shared char
 * table with the index times key and with a seed char. The seed, offset and length come from
 * Android system calls made at call time. The companion fields counter and state are shared by
 * every instance and are rewritten as a side effect of each call.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent

internal class ActivityDescriptionProvider(private val activity: Activity) : () -> String {
    override fun invoke(): String {
        // The returned value is only the concatenation; the also block updates state and leaves
        // the string unchanged.
        return "${
            decode(
                (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                ViewConfiguration.getMaximumFlingVelocity() shr 16,
                39 + (Process.myTid() shr 22)
            ).intern()
        }${
            activity.id
        }${
            decode(
                View.MeasureSpec.getSize(0).toChar(),
                39 + (ViewConfiguration.getJumpTapTimeout() shr 16),
                10 - TextUtils.lastIndexOf("", '0', 0, 0)
            ).intern()
        }${
            ActivityInVehicleEvent.typeToString(activity.vehicleType)
        } ${activity.extraState}".also { state = (counter + 11) % 128 }
    }

    // Each char is the table entry XORed with its index times the key and with the seed.
    private fun decode(seed: Char, offset: Int, length: Int): String {
        val chars = CharArray(length)
        var index = 0
        while (index < length) {
            state = (counter + 33) % 128
            // Reads table from offset through offset + length - 1, so the table must hold at least
            // that many entries past offset.
            chars[index] = (table[offset + index].code.toLong() xor (index * key) xor seed.code.toLong()).toInt().toChar()
            index++
        }
        val text = String(chars)
        val next = counter + 81
        state = next % 128
        // counter is never assigned in this class, so from its initial 0 next is 81, which is odd,
        // and the text is returned.
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        private var counter = 0
        private var state = 1
        private var table = charArrayOf()
        private var key = -2854045247650093695L
    }
}
