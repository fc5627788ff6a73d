/*
 * Joins an array of Entry values into one string using each entry's toString, after a null check
 * whose parameter name comes from a local decode. decode uses the same XOR scheme over its own
 * table and seed, and every call rewrites the two counters mod 128.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import com.fenronor.jedai.core.activity.driving.transportation.model.Entry
import kotlin.jvm.internal.Intrinsics

object clearBrandName {
    private var table = charArrayOf()
    private var seed = 6559272341513476931L
    private var primaryCounter = 0
    private var secondaryCounter = 1

    @JvmStatic
    fun setVersion(entries: Array<Entry>): String {
        val step = secondaryCounter + 95
        primaryCounter = step % 128
        val elapsedRealtime = SystemClock.elapsedRealtime()
        Intrinsics.checkNotNullParameter(
            entries,
            decode(
                (7774 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                -48 + AndroidCharacter.getMirror('0').code,
                15 + (Process.myTid() shr 22)
            ).intern()
        )
        // joinToString's defaults separate entries with ", " and add no prefix or suffix, so an
        // empty array gives an empty string.
        val joined = entries.joinToString(transform = { entry -> entry.toString() })
        val next = primaryCounter + 43
        secondaryCounter = next % 128
        if (next % 2 == 0) {
            (null as Array<Any>?)!!.size
        }
        return joined
    }

    // XORs each table character with a position-dependent key derived from [seed].
    private fun decode(key: Char, offset: Int, length: Int): String {
        val step = primaryCounter + 79
        secondaryCounter = step % 128
        val cArr = CharArray(length)
        val parityStep = primaryCounter + 25
        secondaryCounter = parityStep % 128
        // Each char is table[offset + index] XOR (index * seed) XOR key. A length of 0 skips the
        // loop and returns an empty string.
        for (index in 0 until length) {
            cArr[index] = (table[offset + index].code.toLong() xor (index * seed) xor key.code.toLong())
                .toInt().toChar()
        }
        return String(cArr)
    }
}
