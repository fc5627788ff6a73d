/*
 * Holds fifteen report fields as read-only properties and gives them value semantics: equals
 * compares every field, hashCode folds them all into one Int, and toString puts a label before
 * each field. The labels are not stored as literal text; toString builds them on every call
 * through two private companion decoders. Both decoders read shared companion state, the key and
 * the character table. For each unscramble call, the Boolean from the platform predicate passed as
 * its third argument decides whether that label's characters are reversed.
 */
package com.fenronor.jedai.core.internal

import android.graphics.PixelFormat
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.Gravity
import android.webkit.URLUtil

/**
 * Six properties are public and the other nine are private, so the private ones reach outside code
 * only through toString, equals and hashCode.
 */
internal class IScheduledReportsInventory(
    val id: Int,
    val type: Int,
    val status: Int,
    val count: Int,
    val timestamp: Long,
    val name: String,
    private val value: String,
    private val flags: Int,
    private val priority: Int,
    private val tag: String,
    private val interval: Int,
    private val startTime: Long,
    private val endTime: Long,
    private val latitude: Double,
    private val longitude: Double,
) {
    /**
     * Every label goes through intern(), so repeated calls reuse one pooled String per distinct
     * label; one extra label follows longitude.
     */
    override fun toString(): String {
        return StringBuilder()
            .append(unscramble(null, intArrayOf(), !PixelFormat.formatHasAlpha(0)).intern()).append(id)
            .append(decrypt("").intern()).append(type)
            .append(unscramble("", intArrayOf(), URLUtil.isContentUrl("")).intern()).append(status)
            .append(unscramble("", intArrayOf(), !PhoneNumberUtils.isStartsPostDial('0')).intern()).append(count)
            .append(unscramble("", intArrayOf(), URLUtil.isValidUrl(null)).intern()).append(timestamp)
            .append(decrypt("").intern()).append(name)
            .append(unscramble("", intArrayOf(), !PhoneNumberUtils.isNonSeparator('0')).intern()).append(value)
            .append(unscramble("", intArrayOf(), !URLUtil.isHttpUrl("")).intern()).append(flags)
            .append(unscramble("", intArrayOf(), !PhoneNumberUtils.isWellFormedSmsAddress("")).intern()).append(priority)
            .append(decrypt("").intern()).append(tag)
            .append(decrypt("").intern()).append(interval)
            .append(unscramble("", intArrayOf(), URLUtil.isFileUrl("")).intern()).append(startTime)
            .append(decrypt("").intern()).append(endTime)
            .append(unscramble("", intArrayOf(), Gravity.isVertical(0)).intern()).append(latitude)
            .append(unscramble("", intArrayOf(), !TextUtils.isDigitsOnly("")).intern()).append(longitude)
            .append(unscramble("", intArrayOf(), !URLUtil.isCookielessProxyUrl(null)).intern())
            .toString()
    }

    /**
     * Each step multiplies the running value by H and adds the next field, so field order changes
     * the result and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id
        result = result * H + type
        result = result * H + status
        result = result * H + count
        // Each Long becomes an Int by xoring its high and low halves, the same reduction
        // java.lang.Long.hashCode uses; for 0x1_0000_0002 this gives 1 xor 2 = 3.
        result = result * H + (timestamp xor (timestamp ushr 32)).toInt()
        result = result * H + name.hashCode()
        result = result * H + value.hashCode()
        result = result * H + flags
        result = result * H + priority
        result = result * H + tag.hashCode()
        result = result * H + interval
        result = result * H + (startTime xor (startTime ushr 32)).toInt()
        result = result * H + (endTime xor (endTime ushr 32)).toInt()
        // doubleToLongBits makes NaN hash consistently and gives 0.0 and -0.0 different hashes,
        // which matches how equals compares them.
        val latitudeBits = java.lang.Double.doubleToLongBits(latitude)
        result = result * H + (latitudeBits xor (latitudeBits ushr 32)).toInt()
        val longitudeBits = java.lang.Double.doubleToLongBits(longitude)
        result = result * H + (longitudeBits xor (longitudeBits ushr 32)).toInt()
        return result
    }

    override fun equals(other: Any?): Boolean {
        // Double.compare is used instead of == so equals agrees with hashCode: NaN equals NaN, and
        // 0.0 is not equal to -0.0.
        return (this === other) || ((other is IScheduledReportsInventory) && id == other.id && type == other.type && status == other.status && count == other.count && timestamp == other.timestamp && (name == other.name) && (value == other.value) && flags == other.flags && priority == other.priority && (tag == other.tag) && interval == other.interval && startTime == other.startTime && endTime == other.endTime && java.lang.Double.compare(latitude, other.latitude) == 0
            && java.lang.Double.compare(longitude, other.longitude) == 0)
    }

    companion object {
        /**
         * unscramble copies every label's character slice from this shared table.
         */
        private var charTable = charArrayOf()
        /**
         * decrypt passes this to LocationSettingsRequest.setVersion and also mixes it into every
         * character.
         */
        private var key = -6124937612919542961L

        /** Decodes a string with the keyed character cipher; the first four characters act as the key block. */
        private fun decrypt(str: String?):
                String {
            val chars: CharArray? = str?.toCharArray()
            val decoded = LocationSettingsRequest.setVersion(key, chars)
            // From index 4 on, each character is xored with key-block character index % 4 and with
            // (index - 4) * key, and only the low 16 bits are kept.
            var index = 4
            while (index < decoded.size) {
                decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong() xor ((index - 4) * key)).toInt().toChar()
                ++index
            }

            // The key block is dropped, so the result is four characters shorter than decoded.
            return String(decoded, 4, decoded.size - 4)
        }

        /**
         * Rebuilds a string from a slice of the character table: [arr] holds offset, length,
         * shift and rotation; [str] optionally supplies per-character low bits.
         */
        private fun unscramble(str: String?, arr: IntArray, reverse: Boolean): String {
            // When str is null, no low bits are applied and the copied table slice is used as it
            // is.
            val bits: ByteArray? = str?.toByteArray(charset(""))
            val offset = arr[0]
            val length = arr[1]
            val shift = arr[2]
            val rotation = arr[3]
            var chars = CharArray(length)
            System.arraycopy(charTable, offset, chars, 0, length)
            if (bits != null) {
                val decoded = CharArray(length)
                var previous = 0
                // Each output is twice the table char, plus its bit, minus the previous output;
                // for example, chars 50 and 60 with bits 1 and 0 give 101, then 120 - 101 = 19.
                for (i in 0 until length) {
                    if (bits[i] == 1.toByte()) {
                        decoded[i] = ((chars[i].code shl 1) + 1 - previous).toChar()
                    } else {
                        decoded[i] = ((chars[i].code shl 1) - previous).toChar()
                    }
                    previous = decoded[i].code
                }
                chars = decoded
            }

            // This step rotates left: abcde with rotation 2 becomes cdeab.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }

            // Reversal runs after rotation, so abcde rotated by 2 and then reversed gives baedc.
            if (reverse) {
                val reversed = CharArray(length)
                var i = 0
                while (i < length) {
                    reversed[i] = chars[length - i - 1]
                    ++i
                }

                chars = reversed
            }

            // The shift runs last and subtracts arr[2], the same value as shift, from every
            // character.
            if (shift > 0) {
                var i = 0
                while (i < length) {
                    chars[i] = (chars[i].code - arr[2]).toChar()
                    ++i
                }
            }

            return String(chars)
        }

        /**
         * H is the multiplier for the hashCode fold.
         */
        private const val H = 31
    }
}
