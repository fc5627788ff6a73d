/*
 * Holds one trip between two points, each given as a pair of a location id and a Location. The
 * constructor passes the ids, coordinates, GeoHash.getSize1 values at 9, the distance and fixed
 * constants to TripSegmentBase. Threshold and labels stay in this class. equals, hashCode and
 * toString use them together with the base distance and timestamps. toString prefixes each field
 * with text that decodeString builds from a companion table.
 */
package com.fenronor.jedai.core.internal

import android.graphics.PixelFormat
import android.location.Location
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.Pair
import android.view.KeyEvent
import android.webkit.URLUtil
import com.fenronor.jedai.core.geohash.GeoHash

/**
 * Trip segment between a start and a stop point, each paired with its location id.
 */
class TripSegment(
    distance: Double,
    private val threshold: Double,
    detectedActivityTime: Long,
    startActivityTime: Long,
    stopActivityTime: Long,
    createdAt: Long,
    private val startPoint: Pair<Long, Location>,
    private val stopPoint: Pair<Long, Location>,
    private val startLabel: String,
    private val stopLabel: String
) : TripSegmentBase(
        0L,
        detectedActivityTime,
        startActivityTime,
        stopActivityTime,
        createdAt,
        4,
        startPoint.first,
        stopPoint.first,
        2,
        0,
        32,
        0,
        0,
        distance,
        false,
        startPoint.second.latitude,
        startPoint.second.longitude,
        GeoHash.getSize1(startPoint.second, 9),
        stopPoint.second.latitude,
        stopPoint.second.longitude,
        GeoHash.getSize1(stopPoint.second, 9),
        null
) {
    /**
     * Returns the first element of the pair, which is the same id that was passed to the base
     * constructor.
     */
    override fun getStartLocationId(): Long = startPoint.first
    override fun getStopLocationId(): Long = stopPoint.first

    override fun toString(): String {
        // Each field gets its own prefix text from decodeString. The reverse flag for each prefix
        // is the result of a platform utility call with fixed arguments.
        return "${decodeString("", intArrayOf(), !TextUtils.regionMatches("", 0, "", 0, 0)).intern()}$distance" +
            "${decodeString("", intArrayOf(), PixelFormat.formatHasAlpha(0)).intern()}$threshold" +
            "${decodeString("", intArrayOf(), KeyEvent.isModifierKey(0)).intern()}$startPoint" +
            "${decodeString(null, intArrayOf(), URLUtil.isHttpsUrl("")).intern()}$stopPoint" +
            "${decodeString("", intArrayOf(), PhoneNumberUtils.isDialable('0')).intern()}$startLabel'" +
            "${decodeString("", intArrayOf(), !PhoneNumberUtils.isStartsPostDial('0')).intern()}$stopLabel'}"
    }

    /**
     * Starts from the base hash and folds in each value with a factor of 31. toBits keeps 0.0 and
     * -0.0 apart and maps every NaN to one pattern, which matches the compareTo rule in equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        val threshold = threshold.toBits()
        result = 31 * result + threshold.hashCode()
        result = 31 * result + startPoint.first.hashCode()
        result = 31 * result + stopPoint.first.hashCode()
        result = 31 * result + startLabel.hashCode()
        result = 31 * result + stopLabel.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so instances of other TripSegmentBase types are never
        // equal to this one.
        if (other?.javaClass != javaClass) return false

        other as TripSegment

        // Distance comes from the base class. It is compared with doublesEqual rather than ==, so
        // NaN equals NaN.
        if (!doublesEqual(distance, other.distance)) return false
        if (!doublesEqual(threshold, other.threshold)) return false
        if (startTimestamp != other.startTimestamp) return false
        if (stopTimestamp != other.stopTimestamp) return false
        if (getStartLocationId() != other.getStartLocationId()) return false
        if (getStopLocationId() != other.getStopLocationId()) return false
        if (startLabel != other.startLabel) return false
        if (stopLabel != other.stopLabel) return false
        return true
    }

    companion object {

        /**
         * compareTo treats NaN as equal to itself and 0.0 as unequal to -0.0. For example,
         * doublesEqual(0.0, -0.0) is false, while 0.0 == -0.0 is true.
         */
        fun doublesEqual(x: Double, y: Double): Boolean {
            return if (x.compareTo(y) == 0) true else false
        }

        @JvmStatic
        private var table: CharArray = CharArray(0)

        /**
         * Decodes a slice of the table: codes hold start, length, shift and rotation.
         */
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun decodeString(text: String?, codes: IntArray, reverse: Boolean): String {
            val bytes: ByteArray? = if (text != null) (text as java.lang.String).getBytes("") else null
            // The codes array holds the table start, the slice length, the shift and the rotation,
            // so it needs at least four entries.
            val start = codes[0]
            val length = codes[1]
            val shift = codes[2]
            val rotation = codes[3]
            var buffer = CharArray(length)
            // Copies length characters of the table, starting at start, into a working buffer.
            System.arraycopy(table, start, buffer, 0, length)
            if (bytes != null) {
                val returnBuffer: CharArray = CharArray(length)
                var chars: Char = '\u0000'
                for (x in 0 until length) {
                    // Each output character is twice the table character, plus 1 when the matching
                    // byte is 1, minus the previous output character. For example, a table char of
                    // 5 with byte 1 after an output of 3 gives 10+1-3 = 8. The bytes must cover
                    // length entries.
                    when (bytes[x].toInt()) {
                        0x1 -> {
                            returnBuffer[x] = ((buffer[x].toInt() shl 0x1) + 0x1 - chars.toInt()).toChar()
                        }

                        else -> returnBuffer[x] = ((buffer[x].toInt() shl 0x1) - chars.toInt()).toChar()
                    }
                    //use decrypted char for next step in sequence
                    chars = returnBuffer[x]
                }
                buffer = returnBuffer
            }
            if (rotation > 0) {
                val returnBuffer: CharArray = CharArray(length)
                System.arraycopy(buffer, 0, returnBuffer, 0, length)
                // Together with the next line, this rotates the buffer left by rotation. For
                // example, "abcde" with rotation 2 becomes "cdeab".
                System.arraycopy(returnBuffer, 0, buffer, length - rotation, rotation)
                System.arraycopy(returnBuffer, rotation, buffer, 0, length - rotation)
            }
            if (reverse) {
                val returnBuffer: CharArray = CharArray(length)
                for (x in 0 until length)
                    returnBuffer[x] = buffer[length - x - 0x1]
                buffer = returnBuffer
            }
            // A shift of zero or less leaves the characters unchanged. Subtraction results wrap to
            // 16 bits through toChar.
            if (shift > 0) {
                for (x in 0 until length)
                    buffer[x] = (buffer[x].toInt() - codes[2]).toChar()
            }
            return String(buffer)
        }

    }
}
