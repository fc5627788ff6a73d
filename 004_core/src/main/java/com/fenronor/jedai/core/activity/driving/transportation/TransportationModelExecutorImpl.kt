/*
 * Runs a native transportation model on arrays of Entry and wraps the float output in a Vector3.
 * Before each run, classify and predict try to load the native library, guarded by a flag that
 * reset clears and update can re-trigger. Both then log lazily and call one of two external
 * functions with offset 0. accept sends values to classify, so Manifest consumers always get the
 * full run. The companion helpers build log text at call time and are only invoked inside logger
 * lambdas.
 */
package com.fenronor.jedai.core.activity.driving.transportation

import android.graphics.ImageFormat
import com.fenronor.jedai.core.activity.driving.transportation.model.Entry
import com.fenronor.jedai.core.internal.BlockCipher
import com.fenronor.jedai.core.internal.LocationSettingsRequest
import com.fenronor.jedai.core.internal.Manifest
import com.fenronor.jedai.core.internal.Vector3
import com.fenronor.jedai.core.internal.clearBrandName
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TransportationModelExecutorImpl @Inject constructor() : TransportationModelExecutor, Manifest<Array<Entry>> {

    private val logger = JedAILogger.getLogger(TransportationModelExecutorImpl::class.java)

    /**
     * Set only after loadLibrary succeeds, so a failed load leaves it false and the next call
     * tries again.
     */
    private var libraryLoaded = false

    companion object {
        private const val mask: Long = -4726926833271982794
        /**
         * Starts empty; decodeBlock works on a clone, so BlockCipher.process never receives this
         * shared array.
         */
        private var guess: IntArray = IntArray(0)

        /**
         * Returns a lambda so that building the message is deferred until the logger invokes it.
         */
        private fun partialLogMessage(entry: Array<Entry>): () -> String {
            return {
                decodeText("").intern() + clearBrandName.setVersion(entry)
            }
        }

        // Decodes an obfuscated message string keyed by [mask].
        private fun decodeText(data: String): String {
            var chars = data.toCharArray()
            val mask1 = mask
            val mask2 = LocationSettingsRequest.setVersion(mask1, chars)
            // The first four chars act as a key: each later char at idx is XORed with key char idx
            // % 4 and with (idx - 4) * mask1, so idx 5 uses key char 1 and mask1 once; the key
            // chars are dropped from the result.
            var idx = 4
            while (idx < mask2.size) {
                mask2[idx] = (mask2[idx].code.toLong() xor mask2[idx % 4].code.toLong() xor ((idx - 4) * mask1)).toInt().toChar()
                idx++
            }
            return String(mask2, 4, mask2.size - 4)
        }

        // Decodes an obfuscated string stored as packed pairs of 16-bit chars.
        private fun decodeBlock(nums: IntArray, byteLimit: Int): String {
            var chars = CharArray(4)
            val out = CharArray(nums.size shl 1)
            val guessArray = guess.clone()
            var idx = 0
            // Each pair of ints yields four chars, the high then low 16 bits of each, written at 2
            // * idx. This needs an even nums size, and byteLimit must not exceed nums.size * 2.
            while (idx < nums.size) {
                chars[0] = (nums[idx] shr 16).toChar()
                chars[1] = nums[idx].toChar()
                chars[2] = (nums[idx + 1] shr 16).toChar()
                chars[3] = nums[idx + 1].toChar()
                BlockCipher.process(chars, guessArray, false)
                out[idx shl 1] = chars[0]
                out[(idx shl 1) + 1] = chars[1]
                out[(idx shl 1) + 2] = chars[2]
                out[(idx shl 1) + 3] = chars[3]
                idx += 2
            }
            return String(out, 0, byteLimit)
        }
    }

    /**
     * Logging and the native call still run if the library failed to load.
     */
    override fun classify(entry: Array<Entry>): Vector3 {
        loadNativeLibrary()
        logger.fine(partialLogMessage(entry))
        return Vector3(executeInternal(entry, 0))
    }

    /**
     * Same flow as classify, but it calls the partial native entry point.
     */
    override fun predict(entry: Array<Entry>): Vector3 {
        loadNativeLibrary()
        logger.fine(partialLogMessage(entry))
        return Vector3(executeInternalPartially(entry, 0))
    }

    // Manifest of the model: its name, (re)loading its native library, and running it on input entries.
    override fun getLabel(): String = TransportationModelExecutorImpl::class.java.simpleName

    override fun update() = loadNativeLibrary()

    /**
     * Forces the next update, classify or predict to call loadLibrary again.
     */
    override fun reset() {
        libraryLoaded = false
    }

    /**
     * The classification result is discarded.
     */
    override fun accept(value: Array<Entry>) {
        classify(value)
    }

    private fun loadNativeLibrary() {
        if (libraryLoaded) return
        try {
            System.loadLibrary("")
            libraryLoaded = true
        } catch (error: UnsatisfiedLinkError) {
            logger.error(error) {
                decodeBlock(
                    intArrayOf(),
                    26 + ImageFormat.getBitsPerPixel(0)
                ).intern()
            }
        }
    }

    /**
     * Native method for executing the model.
     *
     * @param entry [Array] of [Entry]
     * @return raw model output
     */
    private external fun executeInternal(
        entry: Array<Entry>,
        offset: Int
    ): FloatArray

    /**
     * Native method for executing the model partially.
     *
     * @param entry [Array] of [Entry]
     * @return raw model output
     */
    private external fun executeInternalPartially(
        entry: Array<Entry>,
        offset: Int
    ): FloatArray
}
