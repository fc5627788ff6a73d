/*
 * Builds a fixed array of five strings when the class loads, decoding key material and joining
 * each result onto one shared decoded prefix with StringCombiner.combine. Two decoders feed it:
 * decodeWithKey turns pairs of Ints into four chars through
 * getFusedLocationProviderClient.getSize1 using a copy of keyInts, and buildString produces chars
 * as running sums over a short or byte table. Both read companion keys that initArrays must set
 * first, and each step advances stateCounter and stateCounter2, kept in 0..127.
 */
package com.fenronor.jedai.core.internal

import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.jvm.JvmField

class clearPoints {

    companion object {
        private var keyAdd : Int = 0
        private var keyInts : IntArray = IntArray(0)
        private var keyMul : Int = 0
        private var keyOffset : Int = 0
        private var byteTable: ByteArray? = null
        private var shortTable: ShortArray? = null
        private var stateCounter = 0
        private var stateCounter2 = 1

        @JvmField
        val strings : Array<String>
        /**
         * initArrays runs first because both decoders read its keys; before it, shortTable and
         * byteTable are both null, so buildString would fail in its else branches.
         */
        init {
            initArrays()
            // The length is derived from a platform value: any non-negative double-tap timeout
            // under 65536 shifted right by 16 gives 0, leaving 8.
            val prefix = decodeWithKey(IntArray(0), 8 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern()
            strings = arrayOf(
                    StringCombiner.combine(prefix,
                            decodeWithKey(IntArray(0), 14 + View.MeasureSpec.makeMeasureSpec(0, 0)).intern()),
                    StringCombiner.combine(prefix,
                            decodeWithKey(IntArray(0), 18 + AudioTrack.getMaxVolume().let {
                                // Sign of the maximum volume as -1, 0 or 1; a positive maximum
                                // makes the length 19.
                                if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1
                            }).intern()),
                    StringCombiner.combine(prefix,
                            buildString((-23 + View.resolveSize(0, 0)).toShort(),
                                    -7117 + (KeyEvent.getMaxKeyCode() shr 16),
                                    -1210976332 + (ViewConfiguration.getPressedStateDuration() shr 16),
                                    7686562 + ExpandableListView.getPackedPositionChild(0L),
                                    TextUtils.indexOf("", "", 0).toByte()).intern()),
                    StringCombiner.combine(prefix,
                            buildString((-58 + (ViewConfiguration.getTapTimeout() shr 16)).toShort(),
                                    -7112 - TextUtils.indexOf("", ""),
                                    -1210976332 + KeyEvent.getDeadChar(0, 0),
                                    7686573 + TextUtils.getOffsetBefore("", 0),
                                    (KeyEvent.getMaxKeyCode() shr 16).toByte()).intern()),
                    StringCombiner.combine(prefix,
                            decodeWithKey(IntArray(0), 8 + SystemClock.uptimeMillis().compareTo(0L)).intern()))
            stateCounter2 = (stateCounter + 111) % 128
        }

        /**
         * The char count is key1 + keyMul, e.g. -7117 + 0 + 7130 = 13 for the third entry; the
         * first char is key2 + keyAdd, and each later char adds (table entry + offset) xor xorKey
         * to the previous one.
         */
        private fun buildString(offset: Short, key1: Int, key2: Int, key3: Int, xorKey: Byte): String {
            val sb = StringBuilder()
            var count = key1 + keyMul
            // a sum of -1 means the length is stored in the table
            val lengthFromTable = count == -1
            if (lengthFromTable) {
                count = when {
                    byteTable != null -> (byteTable!![key3 + keyOffset] + keyMul).toByte().toInt()
                    else -> (shortTable!![key3 + keyOffset] + keyMul).toShort().toInt()
                }
            } else {
                stateCounter2 = (stateCounter + 77) % 128
            }
            if (count > 0) {
                // Reading starts at this string's last table entry and walks down count - 1
                // entries; when the length came from the table one step is added, so the entry at
                // key3 + keyOffset holding that length is skipped.
                var offset2 = key3 + count - 2 + keyOffset
                if (lengthFromTable) {
                    offset2 += 1
                } else {
                    stateCounter = (stateCounter2 + 17) % 128
                }
                var c = (key2 + keyAdd).toChar()
                sb.append(c)
                for (i in 1 until count) {
                    stateCounter2 = (stateCounter + 39) % 128
                    c += if (byteTable != null) {
                        (byteTable!![offset2--] + offset).toByte().toInt() xor xorKey.toInt()
                    } else {
                        (shortTable!![offset2--] + offset).toShort().toInt() xor xorKey.toInt()
                    }
                    sb.append(c)
                    stateCounter2 = (stateCounter + 87) % 128
                }
            }
            return sb.toString()
        }

        /**
         * Each two Ints become four chars, high then low 16 bits of each, so the array must have
         * even size; decOut is twice the array size and length picks how many of its leading chars
         * form the result.
         */
        private fun decodeWithKey(array: IntArray, length: Int): String {
            stateCounter2 = (stateCounter + 125) % 128

            val buff = CharArray(4)

            val decOut = CharArray(array.size shl 1)

            // A fresh copy each call, so whatever getSize1 does to its key array does not carry
            // into keyInts or later calls.
            val decField = keyInts.clone()
            var i = 0

            while (i < array.size) {
                stateCounter = (stateCounter2 + 71) % 128
                buff[0] = (array[i] shr 16).toChar()
                buff[1] = array[i].toChar()
                buff[2] = (array[i + 1] shr 16).toChar()
                buff[3] = array[i + 1].toChar()
                getFusedLocationProviderClient.getSize1(buff, decField, false)
                decOut[i shl 1] = buff[0]
                decOut[(i shl 1) + 1] = buff[1]
                decOut[(i shl 1) + 2] = buff[2]
                decOut[(i shl 1) + 3] = buff[3]
                i += 2
            }

            val s = String(decOut, 0, length)
            stateCounter = (stateCounter2 + 89) % 128
            return s
        }

        /**
         * Sets only shortTable and leaves byteTable null, so buildString takes its short-table
         * branches; calling it again restores these keys.
         */
        internal fun initArrays() {
            keyInts = IntArray(0)
            keyMul = 7130
            keyOffset = -7686512
            shortTable = ShortArray(0)
            keyAdd = 1210976415
        }
    }
}
