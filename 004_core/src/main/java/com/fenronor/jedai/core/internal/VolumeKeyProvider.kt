/*
 * Produces a string on each invoke by mapping the ISO-8859-1 bytes of a fixed text, last first,
 * through the symbols table. The sign of AudioTrack.getMinVolume() sets the table offset, and the
 * result is interned. With useBytes set, only the byte branch runs. The char and int-array
 * branches subtract base instead of adding it.
 */
package com.fenronor.jedai.core.internal

import android.media.AudioTrack

internal object VolumeKeyProvider: () -> String {
    override fun invoke(): String {
        val minVolume = AudioTrack.getMinVolume()
        // Gives 1, 0 or -1, so base is 128, 127 or 126.
        val sign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
        return unscrambleBytes(127 + sign, null, null, "").intern()
    }

    private var symbols = CharArray(0)
    private var shift = 151
    private var useBytes = true
    private var useChars = true

    // Maps each input unit, read back to front, through the symbol table.
    private fun unscrambleBytes(base: Int, original: String?, mm: IntArray?, keyzz: String?): String {
        val v = keyzz?.toByteArray(Charsets.ISO_8859_1)
        val zzl = original?.toCharArray()
        val aih_HW = symbols
        if (useBytes) {
            val zzl1 = CharArray(v!!.size)

            var vzc = 0
            while (vzc < zzl1.size) {
                // A byte of -128 with base 128 reads symbols[0], and that entry's code minus shift
                // (151) becomes the char.
                zzl1[vzc] = (aih_HW[v[v.size - 1 - vzc].toInt() + base].code - shift).toChar()
                vzc++
            }

            return String(zzl1)
        } else if (useChars) {
            val zzl1 = CharArray(zzl!!.size)

            var vzc = 0
            while (vzc < zzl1.size) {
                zzl1[vzc] = (aih_HW[zzl[zzl.size - 1 - vzc].code - base].code - shift).toChar()
                vzc++
            }

            return String(zzl1)
        } else {
            val zzl1 = CharArray(mm!!.size)

            var vzc = 0
            while (vzc < zzl1.size) {
                zzl1[vzc] = (aih_HW[mm[mm.size - 1 - vzc] - base].code - shift).toChar()
                vzc++
            }

            return String(zzl1)
        }
    }
}
