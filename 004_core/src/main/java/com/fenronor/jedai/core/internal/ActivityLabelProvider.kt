/*
 * Turns an activity into a text label: invoke joins a prefix from decode, the vehicle type name
 * from ActivityInVehicleEvent.typeToString, a space and the activity's extra state. decode reads
 * characters out of a companion table using reversed indices and subtracts a fixed key from each
 * one. Two companion flags pick which input decode reads.
 */
package com.fenronor.jedai.core.internal

import android.view.KeyEvent
import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent

/**
 * Builds a text label from an activity's vehicle type and extra state.
 */
internal class ActivityLabelProvider(
    private val activity: Activity
) : () -> String {
    override fun invoke(): String {
        return "${decode(127 - (KeyEvent.getMaxKeyCode() shr 16), null, null, "").intern()}${ActivityInVehicleEvent.typeToString(activity.vehicleType)} ${activity.extraState}"
    }

    companion object {
        private var useFirst: Boolean = true
        private var useSecond: Boolean = true
        @JvmStatic
        private var key: Int = 297
        @JvmStatic
        private var table: CharArray = CharArray(0)

        /**
         * Decodes reversed table indices given as bytes, chars or ints, depending on the flags.
         */
        private fun decode(offset: Int, text: String?, codes: IntArray?, encoded: String?): String {
            // ISO_8859_1 gives one byte per character, so the byte count matches the input length.
            val bytes: ByteArray? = encoded?.toByteArray(Charsets.ISO_8859_1)
            val chars: CharArray? = text?.toCharArray()
            // The flags are checked in order, and the first one that is set picks the path. Both
            // start true, so the byte path runs unless useFirst is cleared.
            if (useFirst) {
                val length = bytes!!.size
                val result = CharArray(length)
                for (i in 0 until length)
                    // Output position i reads the byte mirrored from the end. Kotlin bytes are
                    // signed, so bytes above 0x7F add a negative value to offset before the table
                    // lookup.
                    result[i] = (table[bytes[length - 1 - i] + offset].toInt() - key).toChar()
                return String(result)
            } else if (useSecond) {
                val length = chars!!.size
                val result = CharArray(length)
                for (i in 0 until length)
                    // This path subtracts offset from the character code, while the byte path adds
                    // it.
                    result[i] = (table[chars[length - 1 - i].toInt() - offset].toInt() - key).toChar()
                return String(result)
            } else {
                val length = codes!!.size
                val result = CharArray(length)
                for (i in 0 until length)
                    result[i] = (table[codes[length - 1 - i] - offset].toInt() - key).toChar()
                return String(result)
            }
        }

    }
}
