/*
 * Computes the center of a list of doubles by delegating to setVersion. It then keeps only the
 * samples that lie inside a band around that center, whose half-width is SIGMA times the mean
 * absolute deviation. A private decoder is also defined; it reverses its input and maps each
 * element through a lookup table, and its mode flags and offset are set when the object loads.
 */
package com.fenronor.jedai.core.internal

import kotlin.math.abs

/**
 * Statistical helpers for lists of samples.
 */
object getSQLiteWorkweekEnd {

    /** Center of a sample. */
    @JvmStatic
    fun getVersion(values: List<Double>): Double {
        return `copy$default`.setVersion(values)
    }

    /**
     * Keeps the samples within [center - SIGMA * d, center + SIGMA * d], where d is the mean
     * absolute deviation of the samples from the center.
     */
    @JvmStatic
    fun `PlaceV1$Manifest`(values: List<Double>): List<Double> {
        val median = getVersion(values)
        // Example: the values 1, 2 and 3 with a center of 2 give deviations of 1, 0 and 1, so the
        // mean is about 0.667, the fence is about 1.915 and the band is roughly 0.085 to 3.915,
        // which keeps all three values.
        val meanDeviation = values.map { abs(it - median) }.average()
        val fence = meanDeviation * SIGMA
        // Both bounds are inclusive, and if the center or the fence is NaN nothing is kept,
        // because every comparison with NaN is false.
        return values.filter { it >= median - fence && it <= median + fence }
    }

    /** Width of the kept band, in mean absolute deviations. */
    private const val SIGMA: Double = 2.873
    
    private var useChars: Boolean = false

    private var table: CharArray = charArrayOf()

    private var useBytes: Boolean = false

    private var offset: Int = 0

    init {
        initTable()
    }

    private fun decode(shift: Int, value: String?, codes: IntArray?, encoded: String?): String {
        val bytes = encoded?.toByteArray(Charsets.ISO_8859_1)
        val strArray = value?.toCharArray()

        val lookup = table
        val delta = offset

        // useBytes is checked before useChars, so with both flags set by initTable the byte path
        // runs and encoded must be non-null for the !! to succeed.
        if (useBytes) {
            val reverse = bytes!!.reversed()
            val data = CharArray(reverse.size)
            for (index in reverse.indices) {
                // Bytes from ISO_8859_1 are signed, so chars above 127 become negative before
                // shift is added to form the table index.
                data[index] = ((lookup[reverse[index] + shift] - delta.toChar()).toInt()).toChar()
            }
            return String(data)
        }
        
        if (useChars) {
            val reverse = strArray!!.reversed()
            val data = CharArray(reverse.size)
            for (index in reverse.indices) {
                data[index] = ((lookup[reverse[index].code - shift] - delta.toChar()).toInt()).toChar()
            }

            return String(data)
        }

        val reverse = codes!!.reversed()
        val data = CharArray(reverse.size)
        for (index in reverse.indices) {
            data[index] = ((lookup[reverse[index] - shift] - delta.toChar()).toInt()).toChar()
        }

        return String(data)
    }

    private fun initTable() {
        offset = 0x1b
        table = charArrayOf()
        useBytes = true
        useChars = true
    }
}
