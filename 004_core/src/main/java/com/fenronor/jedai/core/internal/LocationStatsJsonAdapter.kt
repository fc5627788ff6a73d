/*
 * Serializes a LocationStats object and this adapter's own measurement fields into one JSON object
 * through android.util.JsonWriter. write emits a fixed numeric entry first and then the body,
 * using its detailed or plain writer depending on its format. It then adds the optional title, the
 * ratio and every adapter field in a fixed order, wrapping most floating values in RoundedNumber
 * with six or two digits. Each key name is built at runtime by one of the two companion decoders
 * and interned. write and both decoders update the companion's counter and base, and their parity
 * decides which branches the decoders take.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.util.JsonWriter
import android.view.View
import android.view.ViewConfiguration
import java.io.IOException
import java.io.Writer
import kotlin.math.sign

/**
 * Callers set the public JVM fields before calling write; kind and errorCode default to -1 and
 * every other field to zero or null.
 */
class LocationStatsJsonAdapter : JsonAdapter() {

    @JvmField
    var startTime: Long = 0L

    @JvmField
    var endTime: Long = 0L

    /**
     * Written rounded to six digits, like speed, bearing, bootTime, heading and weight.
     */
    @JvmField
    var distance: Double = 0.0

    @JvmField
    var speed: Double = 0.0

    /**
     * Accuracy is the only value rounded to two digits instead of six.
     */
    @JvmField
    var accuracy: Double = 0.0

    /**
     * The float fields are widened to Double before rounding.
     */
    @JvmField
    var bearing: Float = 0.0f

    @JvmField
    var bootTime: Float = 0.0f

    @JvmField
    var heading: Float = 0.0f

    /**
     * A null label is still written under its key as a JSON null.
     */
    @JvmField
    var label: String? = null

    /**
     * kind and errorCode are widened to Long because JsonWriter takes integral values as longs.
     */
    @JvmField
    var kind: Int = -1

    @JvmField
    var weight: Double = 0.0

    @JvmField
    var errorCode: Int = -1

    @Throws(IOException::class)
    override fun write(writer: Writer, obj: LocationStats) {
        // The wrapper is never closed or flushed here, so the caller keeps ownership of the
        // underlying writer.
        val json = JsonWriter(writer)
        json.beginObject()
        // Each key comes from a decoder call and is interned, so repeated writes share one string
        // instance.
        json.name(mixString(TextUtils.getOffsetBefore("", 0).toChar(), "", "", "",
                -1949737283 - TextUtils.lastIndexOf("", '0')).intern()).value(2L)
        val body = obj.body
        // Choosing the detailed path also moves counter to base plus 7 modulo 128, so with base 1
        // counter becomes 8.
        if (body.format.isDetailed()) {
            val step = base + 7
            counter = step % 128
            body.writeDetailed(json)
        } else {
            body.writeTo(json)
        }

        // When the title is null, neither its key nor a null value is written, so the key is
        // absent from the output.
        val title = obj.title
        if (title != null) {
            json.name(mixString((ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(), "", "", "",
                    827204498 - (ViewConfiguration.getEdgeSlop() shr 16)).intern()).value(title)
            // Writing a title moves base to counter plus 23 modulo 128.
            val step = counter + 23
            base = step % 128
        }

        json.name(unmixString(4 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), "",
                (71 + ImageFormat.getBitsPerPixel(0)).toByte()).intern()).value(obj.ratio)

        json.name(mixString(Color.blue(0).toChar(), "", "", "",
                TextUtils.getOffsetAfter("", 0)).intern()).value(startTime)
        json.name(mixString((29176 - View.getDefaultSize(0, 0)).toChar(), "", "", "",
                1736110816 - TextUtils.lastIndexOf("", '0')).intern()).value(endTime)

        // Zoom and timing values here only feed the decoder for the key; none of them are written
        // as data.
        val zoomSeed = (-16777216 - Color.rgb(0, 0, 0)).toChar()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        json.name(mixString(zoomSeed, "", "", "",
                -1 + zoomControlsTimeout.sign).intern())
                .value(RoundedNumber(distance, 6))
        json.name(mixString((ViewConfiguration.getJumpTapTimeout() shr 16).toChar(), "", "", "",
                577300660 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())
                .value(RoundedNumber(speed, 6))
        val accuracyLength = 8 + View.resolveSize(0, 0)
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        json.name(unmixString(accuracyLength, "",
                (15 + globalActionKeyTimeout.sign).toByte()).intern())
                .value(RoundedNumber(accuracy, 2))
        json.name(unmixString(8 - TextUtils.indexOf("", "", 0, 0), "",
                (42 + TextUtils.indexOf("", '0', 0)).toByte()).intern())
                .value(RoundedNumber(bearing.toDouble(), 6))
        // The sign of the elapsed realtime only adjusts the length passed to unmixString.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        json.name(unmixString(4 + elapsedRealtime.sign, "",
                (14 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toByte()).intern())
                .value(RoundedNumber(bootTime.toDouble(), 6))
        json.name(mixString(TextUtils.getTrimmedLength("").toChar(), "", "", "",
                76854030 - android.os.Process.getGidForName("")).intern())
                .value(RoundedNumber(heading.toDouble(), 6))

        // Thread time and CPU time only shape the decoder arguments for the label key.
        val threadTime = SystemClock.currentThreadTimeMillis()
        val cpuTime = android.os.Process.getElapsedCpuTime()
        json.name(mixString((-1 + (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                "", "", "",
                1 - cpuTime.sign).intern()).value(label)

        json.name(mixString((12400 - (android.os.Process.myTid() shr 22)).toChar(), "", "", "",
                -826632425 + (ViewConfiguration.getLongPressTimeout() shr 16)).intern()).value(kind.toLong())
        json.name(unmixString(9 + TextUtils.getTrimmedLength(""), "",
                Color.red(0).toByte()).intern()).value(RoundedNumber(weight, 6))

        val codeSeed = (34376 + Color.argb(0, 0, 0, 0)).toChar()
        val codeTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        json.name(mixString(codeSeed, "", "", "",
                -1722968300 - codeTimeout.sign).intern()).value(errorCode.toLong())

        // Closes the object opened at the start, after every entry has been written.
        json.endObject()
    }

    /**
     * State shared by every adapter instance and by both decoders.
     */
    companion object {
        // Branch-state counters that steer the decoders' control flow.
        private var counter: Int = 0
        /**
         * Each update sets one counter to the other plus a constant modulo 128, so base 1 plus 97
         * gives counter 98.
         */
        private var base: Int = 1
        /**
         * keyLong, keyInt and keyChar are XORed into every character that mixString produces.
         */
        private var keyLong: Long = 0L
        private var keyInt: Int = 0
        private var keyChar: Char = '\u9d93'
        /**
         * Lookup table that unmixString indexes with the cell numbers returned by
         * CharCipher.fromCell.
         */
        private var alphabet: CharArray = charArrayOf()
        private var gridKey: Char = '\u0005'

        // Decodes a string with a rolling XOR key stream.
        @JvmStatic
        fun mixString(seed: Char, head: String?, key: String?, data: String?, shift: Int): String {
            // head, key and data must all be non-null, or the !! dereferences below throw
            // NullPointerException.
            val dataChars = data?.toCharArray()

            var keyChars: CharArray? = null
            if (key != null) {
                val step = base + 97
                counter = step % 128
                keyChars = key.toCharArray()
                // With base 1 the step is 98, which is even, so decoding continues and counter
                // ends at 34.
                if (step % 2 != 0) {
                    // Invalid branch state: fail with a null dereference.
                    throw NullPointerException()
                }
                val nextStep = base + 33
                counter = nextStep % 128
            }

            var headChars: CharArray? = null
            if (head != null) {
                val step = counter + 77
                base = step % 128
                headChars = head.toCharArray()
                // With counter 34 the step is 111, which is odd, so decoding continues and base
                // becomes 111.
                if (step % 2 == 0) {
                    // Invalid branch state: fail with a null dereference.
                    throw NullPointerException()
                }
            }

            val state = headChars!!.clone()
            val keyState = keyChars!!.clone()
            // The seed is XORed into the first head character and the shift is added to the third
            // key character before the stream starts, so head needs at least one character and key
            // at least three.
            state[0] = (state[0].code xor seed.code).toChar()
            keyState[2] = keyState[2] + shift
            val input = dataChars!!
            val out = CharArray(input.size)
            for (pos in input.indices) {
                KeyStream.next(state, keyState, pos)
                // Position 0 mixes with state[3] and position 1 with state[0], so state needs at
                // least four entries; the combined Long is cut to 16 bits through
                // toInt().toChar().
                out[pos] = (input[pos].code.toLong()
                        xor state[(pos + 3) % 4].code.toLong()
                        xor keyLong
                        xor keyInt.toLong()
                        xor keyChar.code.toLong()).toInt().toChar()
            }
            return String(out)
        }

        // Decodes a string enciphered pairwise on a character grid.
        @JvmStatic
        fun unmixString(length: Int, data: String?, shift: Byte): String {
            val step = counter + 23
            base = step % 128
            val input = data?.toCharArray()
            val table = alphabet
            val chunk = gridKey
            var size = length
            val out = CharArray(size)
            // For an odd length the last character only has shift subtracted, and pairs cover the
            // rest; with length 5, index 4 is handled alone and pairs 0-1 and 2-3 go through the
            // grid.
            if (size % 2 != 0) {
                size--
                out[size] = (input!![size].code - shift).toChar()
            }
            if (size > 1) {
                val outerStep = counter + 89
                base = outerStep % 128

                for (pos in 0 until size step 2) {
                    val loopStep = counter + 109
                    base = loopStep % 128
                    val a = input!![pos]
                    // The parity of loopStep selects which input character becomes the second of
                    // the pair.
                    val b = if (loopStep % 2 == 0) input[pos shl 1] else input[pos + 1]
                    // A pair of identical characters bypasses the grid and only has shift
                    // subtracted from each.
                    if (a == b) {
                        out[pos] = (a.code - shift).toChar()
                        out[pos + 1] = (b.code - shift).toChar()
                        continue
                    }

                    val row1 = CharCipher.rowOf(a, chunk)
                    val col1 = CharCipher.colOf(a, chunk)
                    val row2 = CharCipher.rowOf(b, chunk)
                    val col2 = CharCipher.colOf(b, chunk)

                    // Two characters in the same column keep that column while toCell maps each
                    // row.
                    if (col1 == col2) {
                        val cell1 = CharCipher.toCell(row1, chunk)
                        val cell2 = CharCipher.toCell(row2, chunk)

                        val plain1 = CharCipher.fromCell(cell1, col1, chunk)
                        val plain2 = CharCipher.fromCell(cell2, col2, chunk)

                        out[pos] = table[plain1]
                        out[pos + 1] = table[plain2]
                    } else if (row1 == row2) {
                        val rowStep = base + 13
                        counter = rowStep % 128

                        val cell1 = CharCipher.toCell(col1, chunk)
                        val cell2 = CharCipher.toCell(col2, chunk)

                        val plain1 = CharCipher.fromCell(row1, cell1, chunk)
                        val plain2 = CharCipher.fromCell(row2, cell2, chunk)

                        out[pos] = table[plain1]
                        out[pos + 1] = table[plain2]
                    } else {
                        // Otherwise the columns are swapped, so cells (r1,c1) and (r2,c2) become
                        // (r1,c2) and (r2,c1).
                        val plain1 = CharCipher.fromCell(row1, col2, chunk)
                        val plain2 = CharCipher.fromCell(row2, col1, chunk)

                        out[pos] = table[plain1]
                        out[pos + 1] = table[plain2]
                    }
                }
            }
            return String(out)
        }
    }

}
