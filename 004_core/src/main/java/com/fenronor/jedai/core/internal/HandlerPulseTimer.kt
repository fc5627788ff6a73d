/*
 * Drives listeners from a repeating Handler post: start queues pulseTask after one period and
 * ticks at once, and each run of pulseTask queues itself again before ticking, until stop removes
 * it. tick is throttled by lastPulse, so listeners are pulsed and the report sink updated only
 * when at least one period has passed since the last pulse. Listeners live in an insertion-ordered
 * set that add and remove change and that each pulse walks as a copy. The companion's decoders
 * turn encoded texts into log and report strings.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Named

/**
 * period serves both as the Handler delay between runs and as the minimum gap tick enforces
 * between pulses.
 */
internal open class HandlerPulseTimer(
    @Named("main") private val handler: Handler,
    private val reportSink: ReportSink,
    private val systemTime: SystemTime,
    @JvmField val period: Long
) : PulseTimer {

    /**
     * Starts at 0, so the first tick pulses as long as the clock reads at least period; e.g.
     * period 1000 and clock 5000 gives a gap of 5000, which is not below 1000.
     */
    private var lastPulse = 0L
    /**
     * Insertion order sets the pulse order; adding the same listener twice keeps one entry.
     */
    private val listeners: MutableSet<TimerListener> = LinkedHashSet(5)
    private val pulseTask: Runnable = Runnable {

        // Queuing the next run before tick keeps the next run one period after the start of this
        // one, however long the listeners take.
        handler.postDelayed(pulseTask, period)
        tick()
    }

    final override fun getInterval(): Long {

        return period
    }

    final override fun addListener(listener: TimerListener) {

        listeners.add(listener)
        logger.info(decodeStrA("").intern(), period)
    }

    final override fun removeListener(listener: TimerListener) {

        listeners.remove(listener)
        logger.info(decodeStrB("").intern(), period)
    }

    override fun start() {

        logger.info(decodeStrA("").intern(), period)
        handler.postDelayed(pulseTask, period)
        tick()

    }

    override fun stop() {

        logger.info(decodeStrA("").intern(), period)
        // lastPulse is kept, so a restart soon after a pulse skips its immediate pulse: with
        // period 1000, a last pulse at 10000 and a start at 10400, the gap is 400 < 1000.
        handler.removeCallbacks(pulseTask)

    }

    /**
     * addListener takes only non-null listeners, so null is never in the set and yields false.
     */
    final override fun contains(listener: TimerListener?): Boolean =
        listeners.contains(listener)

    /**
     * Returns true only when it pulsed.
     */
    override fun tick(): Boolean {

        logger.info {
            decodeIntArr(intArrayOf(), 52 - TextUtils.indexOf("", '0', 0, 0)).intern() + period +
                    decodeIntArr(intArrayOf(), 34 + Color.alpha(0)).intern() + lastPulse
        }

        val currentTime = systemTime.currentTimeMillis()

        return if (currentTime - lastPulse < period) {

            false

        } else {

            // Set before listeners run, so a tick called from inside a pulse sees a gap below
            // period and returns false, given a positive period.
            lastPulse = systemTime.currentTimeMillis()
            // Reached once per actual pulse; ticks that return false leave the sink untouched.
            reportSink.record(decodeStrB("").intern())
            reportSink.accumulate(decodeStrA("").intern())

            // A listener may unregister itself when pulsed.
            for (listener in listeners.toList()) {

                logger.finest { listener.toString() }
                listener.pulse()
            }

            logger.info { decodeStrC(127 + TextUtils.indexOf("", "", 0), null, null, "").intern() + period }
            true
        }
    }

    final override fun size(): Int = listeners.size

    companion object {
        /**
         * One logger is shared by all instances.
         */
        private val logger = JedAILogger.getLogger(HandlerPulseTimer::class.java)

        /**
         * The four chars together form the key passed to PairCipher.decrypt.
         */
        private const val PAIR_KEY_1 = '\ub1e1'
        private const val PAIR_KEY_2 = '\uc11c'
        private const val PAIR_KEY_3 = '\ufe2c'
        private const val PAIR_KEY_4 = '\u5fc2'

        // Decodes the text two chars at a time; the first decoded char holds the length.
        private fun decodeStrA(s: String): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (s.isEmpty()) return s
            val encoded = s.toCharArray()
            val decoded = CharArray(encoded.size)
            val pair = CharArray(2)

            var idx = 0

            // Each step reads two chars, so the encoded text must have an even length.
            while (idx < encoded.size) {
                pair[0] = encoded[idx]
                pair[1] = encoded[idx + 1]
                PairCipher.decrypt(pair, PAIR_KEY_1, PAIR_KEY_2, PAIR_KEY_3, PAIR_KEY_4)
                decoded[idx] = pair[0]
                decoded[idx + 1] = pair[1]
                idx += 2
            }

            // For example, decoded chars [3, a, b, c, x, y] give "abc"; chars after the stated
            // length are dropped.
            return String(decoded, 1, decoded[0].code)
        }

        private const val XOR_KEY = -4776831100255987685L

        // The first char is the seed; each following char is xored with seed * position and the key.
        private fun decodeStrB(s: String): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (s.isEmpty()) return s

            val arr = s.toCharArray()
            val seed = arr[0]
            // The seed is consumed, so the output is one char shorter than the input.
            val out = CharArray(arr.size - 1)

            for (i in 1 until arr.size) {

                // Only the low 16 bits of the xor survive toInt().toChar().
                out[i - 1] = ((arr[i].code xor (i * seed.code)).toLong() xor XOR_KEY).toInt().toChar()
            }

            return String(out)
        }

        private val blockKey = intArrayOf()

        // Each int carries two chars; blocks of four chars go through the block cipher.
        private fun decodeIntArr(data: IntArray, length: Int): String {
            // The encoded texts are empty in this build; an empty text decodes to itself.
            if (data.isEmpty()) return ""
            val block = CharArray(4)
            val chars = CharArray(data.size shl 1)
            // Cloned per call, so any change BlockCipher.process makes to the key stays off the
            // shared blockKey.
            val key = blockKey.clone()

            var idx = 0

            // Each step takes two ints, so data must have an even size; chars holds two chars per
            // int and length trims the result.
            while (idx < data.size) {

                block[0] = (data[idx] shr 16).toChar()
                block[1] = data[idx].toChar()
                block[2] = (data[idx + 1] shr 16).toChar()
                block[3] = data[idx + 1].toChar()
                BlockCipher.process(block, key, false)
                chars[idx shl 1] = block[0]
                chars[(idx shl 1) + 1] = block[1]
                chars[(idx shl 1) + 2] = block[2]
                chars[(idx shl 1) + 3] = block[3]
                idx += 2
            }

            return String(chars, 0, length)
        }

        private val charTable = charArrayOf()
        private const val charShift = 3
        private const val useBytes = true
        private const val useChars = true

        private fun decodeStrC(i: Int, s: String?, arr: IntArray?, s1: String) =
            decodeCharArr(i, s?.toCharArray(), arr, s1.toByteArray(Charsets.ISO_8859_1))

        // Looks up each element, read back to front, in the char table and shifts it down.
        private fun decodeCharArr(i: Int, cArr: CharArray?, cArr2: IntArray?, bArr: ByteArray): String =
            if (useBytes) CharArray(bArr.size) { charTable[bArr[bArr.size - 1 - it] + i] - charShift }.concatToString()
            else if (useChars) CharArray(cArr!!.size) { charTable[cArr[cArr.size - 1 - it].code - i] - charShift }.concatToString()
            else CharArray(cArr2!!.size) { charTable[cArr2[cArr2.size - 1 - it] - i] - charShift }.concatToString()

    }


}
