/*
 * Yields a label when invoked: decoded fixed text followed by the result of the session's
 * `PlaceV1$Manifest`() call. The decoding reads EXP two ints at a time, splits each into a high
 * and a low char, and transforms each four-char block with a copy of labelKey. It then keeps the
 * first length chars.
 */
package com.fenronor.jedai.core.internal

import android.widget.ExpandableListView

internal class SessionLabelProvider(private val session: setContentCaptureSession): () -> String {

    override fun invoke(): String {
        return "${unscrambleInts(EXP, 30.plus(ExpandableListView.getPackedPositionGroup(0L)))}${session.`PlaceV1$Manifest`()}"
    }

    // Each int holds two chars; blocks of four chars are decoded together.
    private fun unscrambleInts(original: IntArray, length: Int): String {
        val mlz_ = CharArray(4)
        val aih = CharArray(original.size shl 1)
        val keyzz = labelKey.copyOf(labelKey.size)

        var vzc = 0
        val dcm = original.size
        while (vzc < dcm) {
            // An int 0x00410042 gives high char 0x41 here and low char 0x42 below.
            mlz_[0] = (original[0 + vzc] shr 16).toChar()
            mlz_[1] = (original[0 + vzc]).toChar()
            mlz_[2] = (original[0 + (vzc + 1)] shr 16).toChar()
            mlz_[3] = (original[0 + (vzc + 1)]).toChar()

            getFusedLocationProviderClient.getSize1(mlz_, keyzz, false)

            aih[vzc shl 1] = mlz_[0]
            aih[(vzc shl 1) + 1] = mlz_[1]
            aih[(vzc shl 1) + 2] = mlz_[2]
            aih[(vzc shl 1) + 3] = mlz_[3]
            vzc += 2
        }
        return String(aih, 0, length)
    }

    private val EXP = intArrayOf()

    companion object {
        private val labelKey = intArrayOf()
    }
}
