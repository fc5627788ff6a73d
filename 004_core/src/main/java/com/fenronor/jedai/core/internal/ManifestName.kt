/*
 * Produces an interned string by running a character stream decoder. Its key comes from the sign
 * of the current thread's CPU time, and its shift is a constant minus a View measurement call. The
 * decoder copies its state and counter sources and folds the key and shift into them. An external
 * helper then advances both arrays once per output character, before that character's XOR.
 */
package com.fenronor.jedai.core.internal

import android.os.SystemClock
import android.view.View

internal object ManifestName : Function0<Any> {
    private val maskLong = 0L
    private val maskInt = 0
    private val maskChar = '\ud338'

    override fun invoke(): Any {
        val time = SystemClock.currentThreadTimeMillis()
        // The nested condition yields -1, 0 or 1, so the key is -2, -1 or 0 converted to Char; a
        // time of -1 gives 0xFFFF.
        val PlaceV1Manifest = decodeManifest(
            (-1 + (if (time < -1L) -1 else if (time == -1L) 0 else 1)).toChar(),
            "", "", "", 654882045 - View.resolveSize(0, 0)
        )
        return PlaceV1Manifest.intern()
    }

    // Stream decoder: the state arrays are advanced by the helper before each output char.
    private fun decodeManifest(
        key: Char,
        stateSource: String,
        counterSource: String,
        source: String,
        shift: Int
    ): String {
        val state = stateSource.toCharArray()
        val counter = counterSource.toCharArray()
        val input = source.toCharArray()
        state[0] = (state[0].code xor key.code).toChar()
        counter[2] = (counter[2].code + shift).toChar()
        val result = CharArray(input.size)
        for (i in input.indices) {
            setAlwaysShow.getVersion(state, counter, i)
            // Each output char XORs its input char with state entry (i + 3) % 4, so i = 0 reads
            // state[3] and i = 1 reads state[0]. The three masks are folded in too, and the Long
            // result is cut back to a 16-bit char.
            result[i] = (input[i].code.toLong() xor state[(i + 3) % 4].code.toLong() xor maskLong xor
                    maskInt.toLong() xor maskChar.code.toLong()).toInt().toChar()
        }
        return String(result)
    }
}
