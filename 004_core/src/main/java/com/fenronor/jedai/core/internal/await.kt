/*
 * Provides the injectable singleton subclass of asGoogleApiClient, taking its three dependencies
 * through the constructor. Its init block repeats the null checks on the same arguments. Those
 * checks get their names from this class's own decode, which XORs companion-table characters with
 * values derived from the seed, the index and a caller-given char.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Intrinsics

@Singleton class await @Inject constructor(
    callbacks: GoogleApiClient.ConnectionCallbacks,
    result: extractResult,
    version: getErrorResolutionPendingIntent.getVersion
) : asGoogleApiClient(callbacks as doRead, result, version) {

    init {
        // The sign of the elapsed CPU time, folded to -1, 0 or 1, adjusts the key char. The offset
        // comes from the sign of the packed child position.
        val cpuTime = Process.getElapsedCpuTime()
        val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
        Intrinsics.checkNotNullParameter(
            callbacks,
            decode(
                (48724 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)).toChar(),
                -1 - (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1),
                9 + View.MeasureSpec.makeMeasureSpec(0, 0)
            ).intern()
        )
        Intrinsics.checkNotNullParameter(
            result,
            decode(
                (23458 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                9 + (ViewConfiguration.getLongPressTimeout() shr 16),
                12 + TextUtils.getOffsetAfter("", 0)
            ).intern()
        )
        val laterCpuTime = Process.getElapsedCpuTime()
        Intrinsics.checkNotNullParameter(
            version,
            decode(
                (-1 + (if (laterCpuTime < 0L) -1 else if (laterCpuTime == 0L) 0 else 1)).toChar(),
                21 + TextUtils.getCapsMode("", 0, 0),
                18 + (ViewConfiguration.getTapTimeout() shr 16)
            ).intern()
        )
    }

    companion object {
        private var stepCounter = 0
        private var stepBase = 1
        private var seed = -2202301082639601405L
        private var table = charArrayOf()

        // XORs each table character with a position-dependent key derived from [seed].
        private fun decode(key: Char, offset: Int, length: Int): String {
            val step = stepBase + 125
            stepCounter = step % 128
            val array = CharArray(length)
            var index = 0
            while (index < length) {
                val loopStep = stepBase + 41
                stepCounter = loopStep % 128
                if (loopStep % 2 != 0) {
                    array[index] = ((table[offset shr index].code.toLong() xor (index.toLong() xor seed)) % key.code)
                        .toInt().toChar()
                    index += 95
                    continue
                }
                // Each output char is table[offset + index] XOR (index * seed) XOR key, truncated
                // to 16 bits by toInt().toChar(). At index 0, only table[offset] XOR key remains.
                array[index] = (table[offset + index].code.toLong() xor (index * seed) xor key.code.toLong())
                    .toInt().toChar()
                index++
            }
            return String(array)
        }
    }
}
