/*
 * Holds a list of forceTransportationTypesRecalculation values, a threshold and a tag, and
 * compares and hashes snapshots by those three fields. toString joins the fields with text pieces
 * built by decode. decode copies chars from the companion table, then applies a bit-driven step, a
 * left rotation, a reversal and a subtraction, in that order.
 */
package com.fenronor.jedai.core.internal

import android.content.res.Configuration
import android.telephony.PhoneNumberUtils
import android.view.Gravity
import android.webkit.URLUtil

class AggregationSnapshot(
    internal val transportationTypes: List<forceTransportationTypesRecalculation>,
    internal val threshold: Double,
    internal val tag: String
) {
    override fun toString() =
        "${decode("", intArrayOf(), !Gravity.isVertical(0)).intern()}$transportationTypes${decode("", intArrayOf(), !PhoneNumberUtils.isDialable('0')).intern()}$threshold${decode("", intArrayOf(), !URLUtil.isAssetUrl("file:///android_asset/")).intern()}$tag${decode("", intArrayOf(), Configuration.needNewResources(0, 0)).intern()}"
    /**
     * Standard 31-multiplier fold over the three fields, matching the fields that equals compares.
     */
    override fun hashCode() =
        (31 * (31 * transportationTypes.hashCode() + java.lang.Double.hashCode(threshold)) + tag.hashCode())

    override fun equals(other: Any?) = if (this === other) true
    else if (other !is AggregationSnapshot) false
    else if (transportationTypes != other.transportationTypes) false
    else if (java.lang.Double.compare(threshold, other.threshold) != 0) false
    else tag == other.tag

    // Decodes an obfuscated string from the char table using the given start, size, offset and rotation
    private fun decode(text: String?, params: IntArray, reversed: Boolean): String {
        // Each byte of text picks the low bit of one output char in the step below, so text needs
        // at least size bytes.
        val bytes = text?.toByteArray(Charsets.ISO_8859_1)
        val start = params[0]
        val size = params[1]
        val key = params[2]
        val pic = params[3]

        var c = CharArray(size).also { System.arraycopy(table, start, it, 0, size) }
        if (bytes != null) {
            val c2 = CharArray(size)
            var prev = 0
            var i = 0
            while (i < size) {
                // Each output char is twice the table char plus the bit, minus the previous output
                // char; table char 5 with bit 1 and prev 0 gives 11.
                c2[i] = (if (bytes[i].toInt() == 1) (c[i].code shl 1) + 1 - prev else (c[i].code shl 1) - prev).toChar()
                prev = c2[i].code
                i++
            }
            c = c2
        }
        // Rotates left by pic: with size 5 and pic 2, "abcde" becomes "cdeab".
        if (pic > 0) {
            val c2 = CharArray(size).also { System.arraycopy(c, 0, it, 0, size) }
            System.arraycopy(c2, 0, c, size - pic, pic)
            System.arraycopy(c2, pic, c, 0, size - pic)
        }
        c = if (reversed) {
            val cmg = CharArray(size)
            var i = 0
            while (i < size) {
                cmg[i] = c[size - i - 1]
                i++
            }
            cmg
        } else {
            c
        }
        // Subtracts params[2] from every char code, after rotation and reversal.
        if (key > 0) {
            c = c.map { (it.code - params[2]).toChar() }.toCharArray()
        }
        return String(c)
    }

    companion object {
        private var table = charArrayOf()
    }
}
