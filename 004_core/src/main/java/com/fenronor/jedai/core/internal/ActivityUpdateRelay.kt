/*
 * Relays a two-state variant (Active or Inactive) to at most one VariantListener and remembers the
 * last state sent. switchToPrimary and switchToSecondary first notify the current listener, if
 * any, and then store the new state. addListener replaces the single stored listener and replays
 * the stored state, so a listener added after a switch still learns the current variant. Switching
 * and adding log a decoded prefix plus this object's hashCode.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger

class ActivityUpdateRelay : ActivityRecognitionApi, ActivityUpdatesRequester {

    private val apiLogger = JedAILogger.getLogger(ActivityRecognitionApi::class.java)
    private val updatesLogger = JedAILogger.getLogger(ActivityUpdatesRequester::class.java)

    /**
     * Null until the first switch; while it is null, addListener delivers nothing.
     */
    private var variant: Variant? = null
    private var activityRecognition: VariantListener? = null

    override fun switchToPrimary() {
        apiLogger.fine(decode(127, null, null, "").intern() + hashCode() + "]")
        val state = Variant.Active.INSTANCE
        this.activityRecognition?.onVariant(state)
        variant = state
    }

    override fun switchToSecondary() {
        apiLogger.fine(decode(127, null, null, "").intern() + hashCode() + "]")
        val state = Variant.Inactive.INSTANCE
        this.activityRecognition?.onVariant(state)
        variant = state
    }

    override fun addListener(activityRecognition: VariantListener) {
        updatesLogger.fine(decode(127, null, null, "").intern() + hashCode() + "]")
        this.activityRecognition = activityRecognition
        // A newly added listener immediately receives the last known variant.
        (variant ?: return).also { current ->
            this.activityRecognition?.onVariant(current)
        }
    }

    override fun removeListener(activityRecognition: VariantListener) {
        // Clears the stored listener whenever one is set, whatever listener is passed in; with
        // none set, it neither logs nor changes anything.
        if (this.activityRecognition != null) {
            updatesLogger.fine(decode(127, null, null, "").intern() + hashCode() + "]")
            this.activityRecognition = null
            return
        }
    }

    companion object {
        private var decodeShift = 45
        private var decodeTable = charArrayOf()
        private var useBytes = true
        private var useChars = true

        // Decodes an encoded string constant by reverse lookup in the decode table.
        @JvmStatic
        private fun decode(offset: Int, chars: String?, codes: IntArray?, bytes: String?): String {
            val byteArray = bytes?.toByteArray(charset(""))
            val charArray = chars?.toCharArray()
            val table = decodeTable
            val shift = decodeShift
            // Only one path runs: useBytes selects the byte path, otherwise useChars being false
            // selects codes, else chars. Each path fills out in reverse order, so for length 3,
            // out[0] comes from source[2]; that value, shifted by offset, indexes the table, and
            // shift is then subtracted.
            if (useBytes) {
                val source = byteArray!!
                val length = source.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    out[i] = table[source[length - 1 - i] + offset] - shift
                }
                return String(out)
            }
            if (!useChars) {
                val source = codes!!
                val length = source.size
                val out = CharArray(length)
                for (i in 0 until length) {
                    out[i] = table[source[length - 1 - i] - offset] - shift
                }
                return String(out)
            }
            val source = charArray!!
            val length = source.size
            val out = CharArray(length)
            for (i in 0 until length) {
                out[i] = table[source[length - 1 - i].code - offset] - shift
            }
            return String(out)
        }
    }
}
