/*
 * Provides an abstract base that null-checks its three constructor arguments before any subclass
 * code runs and passes them to registerListener, with the first argument recast. The parameter
 * name for each check comes from decode. decode rebuilds text by substituting character pairs
 * through a shared table and key, with its length and shift computed from Android runtime values.
 * getSize1 reads the inherited getVersion value, requires it to be present and a doRead, and
 * returns its setVersion result. The companion's two counters are shared by every instance, and
 * each method rewrites them mod 128.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.jvm.internal.Intrinsics

abstract class asGoogleApiClient(
    read: doRead,
    result: extractResult,
    version: getErrorResolutionPendingIntent.getVersion
) : registerListener(read as registerConnectionFailedListener, result, version) {

    init {
        // The sign of this packed position is folded to -1, 0 or 1 and subtracted from 9 to give
        // the decoded length. The shift byte is 31 plus the thread priority term.
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        Intrinsics.checkNotNullParameter(
            read,
            decode(
                9 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                "",
                (31 + ((Process.getThreadPriority(0) + 20) shr 6)).toByte()
            ).intern()
        )
        // The sign of the scroll friction picks 12, 13 or 14 as the length for the second check.
        val scrollFriction = ViewConfiguration.getScrollFriction()
        Intrinsics.checkNotNullParameter(
            result,
            decode(
                13 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                "",
                (120 + TextUtils.indexOf("", "", 0, 0)).toByte()
            ).intern()
        )
        // For thread priorities from -20 to 19, the sum is 0 to 39, and shifting right by 6 gives
        // 0, so the length is 18.
        val versionLength = 18 + ((Process.getThreadPriority(0) + 20) shr 6)
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        Intrinsics.checkNotNullParameter(
            version,
            decode(
                versionLength,
                "",
                (106 + (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toByte()
            ).intern()
        )
    }

    /**
     * Touches no instance state besides the inherited getVersion, and advances the shared counters
     * before and after the read.
     */
    final override fun getSize1(): Boolean {
        val step = primaryCounter + 95
        secondaryCounter = step % 128
        val listener = getVersion
        if (step % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
        // A missing value fails here with a NullPointerException whose message is built by decode.
        if (listener == null) {
            throw NullPointerException(
                decode(99 + TextUtils.indexOf("", '0', 0), "", (73 + TextUtils.indexOf("", '0')).toByte()).intern()
            )
        }
        // The cast throws ClassCastException when the stored value is not a doRead, so only a
        // doRead can supply the result.
        val ready = (listener as doRead).setVersion()
        val next = secondaryCounter + 67
        primaryCounter = next % 128
        return ready
    }

    private fun superHashCode(): Int = super.hashCode()

    companion object {
        // Shared by all instances and calls; every update takes the value mod 128, keeping it in
        // 0..127.
        private var primaryCounter = 1
        private var secondaryCounter = 0
        // Passed unchanged to every addAllLocationRequests helper in decode; nothing shown writes
        // it.
        private var key = '\u0006'
        // decode indexes this table by positions computed through addAllLocationRequests.getSize1,
        // so those positions must stay within its bounds.
        private var table = charArrayOf()

        // Decodes character pairs as a digraph substitution over [table].
        private fun decode(length: Int, text: String?, shift: Byte): String {
            val step = primaryCounter + 125
            secondaryCounter = step % 128
            val source: CharArray?
            if (step % 2 != 0) {
                (null as asGoogleApiClient?)!!.superHashCode()
                source = text?.toCharArray()
            } else {
                source = text?.toCharArray()
            }
            val output = CharArray(length)
            var size = length
            // A trailing odd character is shifted on its own.
            if (size % 2 != 0) {
                val oddStep = primaryCounter + 105
                secondaryCounter = oddStep % 128
                if (oddStep % 2 != 0) {
                    size += 59
                    output[size] = (source!![size].code / shift).toChar()
                } else {
                    // With an odd length the last character is handled alone. For length 9, size
                    // drops to 8 and output[8] gets source[8] minus shift, leaving indexes 0 to 7
                    // for the pairs.
                    size--
                    output[size] = (source!![size].code - shift).toChar()
                }
            }
            // The loop reads index and index + 1, so it needs an even size; a size of 0 or 1 skips
            // substitution entirely.
            if (size > 1) {
                var index = 0
                while (index < size) {
                    val first = source!![index]
                    val second = source[index + 1]
                    // A pair of identical characters is not looked up in the table; each character
                    // is shifted down by shift instead.
                    if (first == second) {
                        val pairStep = secondaryCounter + 95
                        primaryCounter = pairStep % 128
                        output[index] = (first.code - shift).toChar()
                        output[index + 1] = (second.code - shift).toChar()
                    } else {
                        // Each character's row and column come from the helpers with the same key.
                        // The three branches below then choose new positions from them.
                        val firstRow = addAllLocationRequests.setVersion(first, key)
                        val firstColumn = addAllLocationRequests.`PlaceV1$Manifest`(first, key)
                        val secondRow = addAllLocationRequests.setVersion(second, key)
                        val secondColumn = addAllLocationRequests.`PlaceV1$Manifest`(second, key)
                        // Same column: each character moves to the next row in that column, as
                        // given by clearVersion.
                        if (firstColumn == secondColumn) {
                            val nextFirstRow = addAllLocationRequests.clearVersion(firstRow, key)
                            val nextSecondRow = addAllLocationRequests.clearVersion(secondRow, key)
                            val firstIndex = addAllLocationRequests.getSize1(nextFirstRow, firstColumn, key)
                            val secondIndex = addAllLocationRequests.getSize1(nextSecondRow, secondColumn, key)
                            output[index] = table[firstIndex]
                            output[index + 1] = table[secondIndex]
                        } else if (firstRow == secondRow) {
                            val nextFirstColumn = addAllLocationRequests.clearVersion(firstColumn, key)
                            val nextSecondColumn = addAllLocationRequests.clearVersion(secondColumn, key)
                            val firstIndex = addAllLocationRequests.getSize1(firstRow, nextFirstColumn, key)
                            val secondIndex = addAllLocationRequests.getSize1(secondRow, nextSecondColumn, key)
                            output[index] = table[firstIndex]
                            output[index + 1] = table[secondIndex]
                        } else {
                            // Different row and column: each character keeps its row and takes the
                            // other character's column.
                            val firstIndex = addAllLocationRequests.getSize1(firstRow, secondColumn, key)
                            val secondIndex = addAllLocationRequests.getSize1(secondRow, firstColumn, key)
                            output[index] = table[firstIndex]
                            output[index + 1] = table[secondIndex]
                        }
                    }
                    index += 2
                }
            }
            // text is only read through its char copy, so the caller's string is left unchanged.
            return String(output)
        }
    }
}
