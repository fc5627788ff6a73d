/*
 * Keeps a map of integer keys to times and shares a PulseTimer with the injected fusedLocationApi.
 * Setting a listener passes the timer and 60000L to getSize1, while clearing it empties the map
 * and passes the timer to PlaceV1$Manifest. Each pulse drops entries more than 1800000L behind the
 * current time. Once the map is empty, the listener is called with a VersionedKey.Entry and the
 * timer goes to PlaceV1$Manifest again.
 */
package com.fenronor.jedai.core.internal

import android.telephony.PhoneNumberUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

class ActivityDAO @Inject constructor(
        private val systemTime: SystemTime,
        private val fusedLocationApi: extractResult
) {

    companion object {
        private const val KEY_1 = '\u01d2'
        private const val KEY_2 = '\u2306'
        private const val KEY_3 = '\u12ab'
        private const val KEY_4 = '\u18b6'

        /**
         * The text is read two chars at a time, so encoded input must have an even length. Each
         * pair goes with the four keys to setAlwaysShow and is read back from the same array.
         */
        private fun decode(encoded: String): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (encoded.isEmpty()) return encoded
            val source = encoded.toCharArray()
            val decoded = CharArray(source.size)
            val pair = CharArray(2)
            var i = 0
            while (i < source.size) {
                pair[0] = source[i]
                pair[1] = source[i + 1]
                setAlwaysShow.`PlaceV1$Manifest`(pair, KEY_1, KEY_2, KEY_3, KEY_4)
                decoded[i] = pair[0]
                decoded[i + 1] = pair[1]
                i += 2
            }
            // The first decoded char holds the length of the text
            return String(decoded, 1, decoded[0].code)
        }
    }

    private val timestamps                                = mutableMapOf<Int, Long>()
    private val logger                                    = JedAILogger.getLogger(ActivityDAO::class.java)
    private val timer: TimerListener = PulseTimer(this)

    private var listener: ((VersionedKey.Entry) -> Unit)? = null

    /**
     * The new listener is stored only after fusedLocationApi has been called, so the branch
     * depends on the argument, not on the previous listener.
     */
    fun setListener(listener: ((VersionedKey.Entry) -> Unit)?) {
        if (listener == null) {
            logger.info(decode(""))
            timestamps.clear()
            fusedLocationApi.`PlaceV1$Manifest`(timer)
        } else {
            logger.info(decode(""))
            fusedLocationApi.getSize1(
                    timer,
                    60000L
            )
        }
        this.listener = listener
    }

    /**
     * This fires only when no entries remain. The entry is built from the given time and
     * TransportationModelExecutor.setVersion().
     */
    private fun notifyListener(time: Long) {
        if (timestamps.isEmpty()) {
            listener?.invoke(VersionedKey.Entry(time, TransportationModelExecutor.setVersion()))
            fusedLocationApi.`PlaceV1$Manifest`(timer)
        }
    }

    private fun removeStaleEntries(currentTime: Long) {
        val toBeRemoved =
                timestamps.filterValues { currentTime - it > 1800000L }.toMap()
        if (toBeRemoved.isNotEmpty()) {
            toBeRemoved.keys.forEach {
                timestamps.remove(it)
            }
            notifyListener(systemTime.currentTimeMillis())
        }
    }


    class PulseTimer(private val dao: ActivityDAO) : TimerListener {

        private val charShift: Int = 21

        override fun pulse() {
            dao.removeStaleEntries(dao.systemTime.currentTimeMillis())
        }

        override fun getTimerCallbackName(): String {
            // Every argument comes from a ViewConfiguration or PhoneNumberUtils value. The last
            // one adds -1, 0 or 1 to 21 according to the sign of the global action key timeout,
            // and intern() returns the pooled String instance.
            return mixChars(24-(ViewConfiguration.getFadingEdgeLength() shr 16), 127-(ViewConfiguration.getScrollDefaultDelay() shr 16), !PhoneNumberUtils.isStartsPostDial('0'), "", 21+(if (ViewConfiguration.getGlobalActionKeyTimeout() < 0L){-1}else if (ViewConfiguration.getGlobalActionKeyTimeout() == 0L){0}else{1})).intern()
        }

        /**
         * Adds memoryFactor minus charShift to each char and rotates the array left by bits. For
         * example, with length 4 and bits 1, copy[0] lands at index 3 and copy[1..3] at 0..2. The
         * array is then reversed if shuffle is set.
         */
        private fun mixChars(length: Int, memoryFactor: Int, shuffle: Boolean, string: String, bits: Int): String {
            val source = string.toCharArray()
            var shifted = CharArray(length)
            for (i in 0 until length) {
                shifted[i] = (memoryFactor + source[i].code).toChar()
                shifted[i] = (shifted[i].code - charShift).toChar()
            }
            if (bits > 0) {
                val copy = CharArray(length)
                System.arraycopy(shifted, 0, copy, 0, length)
                System.arraycopy(copy, 0, shifted, length - bits, bits)
                System.arraycopy(copy, bits, shifted, 0, length - bits)
            }
            if (shuffle) {
                val mixed = CharArray(length)
                for (i in 0 until length) {
                    mixed[i] = shifted[(length - i) - 1]
                }
                shifted = mixed
            }
            return String(shifted)
        }
    }
}
