/*
 * Holds a fixed set of version and build values whose equality and hash cover every constructor
 * property, and whose toString builds its text from labels produced at runtime by two private
 * decoders. toString interleaves one label with each property, in constructor order. decodeField
 * works on character pairs using a shared grid key and lookup table, while decodeText runs a xor
 * pass over a char array mixed by CharMixer. Both decoders read mutable companion fields, so
 * changing keyChar, keyTable or xorKey changes every label.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView

/**
 * Value holder compared field by field; private properties still take part in equals, hashCode and
 * toString, so two instances that differ only in flagsA or stamp are unequal.
 */
internal class VersionDetails(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val build: Int,
    val manifest: Long,
    private val flagsA: Int,
    private val flagsB: Int,
    val label: String,
    private val code: Int,
    private val stamp: Long,
    private val offset: Long,
    private val scale: Double,
    private val ratio: Double
) {
    /**
     * Each append pairs a decoded label with the next property, in declaration order, and one
     * trailing label closes the text; reordering the appends changes the output layout. Labels are
     * interned, so repeated calls reuse one String instance per distinct text.
     */
    override fun toString(): String = buildString {
        append(decodeText("").intern()).append(major)
        append(decodeText("").intern()).append(minor)
        append(decodeText("").intern()).append(patch)
        // The length argument for decodeField is computed from platform calls at each toString
        // call; it must not exceed the key's length, since decodeField indexes the key's chars up
        // to that length.
        append(decodeField(11 + TextUtils.lastIndexOf("", '0'), "",
            (63 - android.os.Process.getGidForName("")).toByte()).intern()).append(build)
        append(decodeField(11 - (ViewConfiguration.getTouchSlop() shr 8), "",
            (62 - AndroidCharacter.getEastAsianWidth('0')).toByte()).intern()).append(manifest)
        append(decodeText("").intern()).append(flagsA)
        append(decodeText("").intern()).append(flagsB)
        append(decodeText("").intern()).append(label)
        append(decodeField(12 + ExpandableListView.getPackedPositionType(0L), "",
            (93 - (ViewConfiguration.getEdgeSlop() shr 16)).toByte()).intern()).append(code)
        append(decodeField(17 + ExpandableListView.getPackedPositionGroup(0L), "",
            (34 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toByte()).intern()).append(stamp)
        append(decodeText("").intern()).append(offset)
        append(decodeText("").intern()).append(scale)
        append(decodeField(-16777210 - Color.rgb(0, 0, 0), "",
            (91 + (ViewConfiguration.getWindowTouchSlop() shr 8)).toByte()).intern()).append(ratio)
        append(decodeText("").intern())
    }

    /**
     * Folds all thirteen properties in constructor order with the usual 31 multiplier; Long and
     * Double values use their own hashCode, which keeps equal objects hashing alike.
     */
    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        result = 31 * result + build
        result = 31 * result + manifest.hashCode()
        result = 31 * result + flagsA
        result = 31 * result + flagsB
        result = 31 * result + label.hashCode()
        result = 31 * result + code
        result = 31 * result + stamp.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + ratio.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VersionDetails) return false

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (build != other.build) return false
        if (manifest != other.manifest) return false
        if (flagsA != other.flagsA) return false
        if (flagsB != other.flagsB) return false
        if (label != other.label) return false
        if (code != other.code) return false
        if (stamp != other.stamp) return false
        if (offset != other.offset) return false
        // Doubles compare with compareTo rather than !=, so NaN equals NaN and 0.0 differs from
        // -0.0, which matches Double.hashCode.
        if (scale.compareTo(other.scale) != 0) return false
        if (ratio.compareTo(other.ratio) != 0) return false

        return true
    }

    private companion object {
        /**
         * Shared decoding state; as companion vars these are common to all instances and read by
         * both helpers on every call.
         */
        private var keyChar = 5.toChar()
        private var keyTable = charArrayOf()
        private var xorKey = -7588641564124206745

        // Decodes the key string pairwise through the character grid; an odd last char is only shifted by delta.
        private fun decodeField(len: Int, key: String, delta: Byte): String {
            val encodedChars = key.toCharArray()
            val decodedChars = CharArray(len)
            var n = len
            var i = 0

            // The odd last char is handled before the loop so the loop only sees full pairs; for
            // example, len 5 gives n 4, decodes index 4 alone, then pairs 0-1 and 2-3.
            if (n % 2 != 0) {
                n--
                decodedChars[n] = (encodedChars[n].code - delta).toChar()
            }
            if (n > 1) {
                while (i < n) {
                    val e0 = encodedChars[i]
                    val e1 = encodedChars[i + 1]
                    // Identical pair members skip the grid lookups.
                    if (e0 == e1) {
                        decodedChars[i] = (e0.code - delta).toChar()
                        decodedChars[i + 1] = (e1.code - delta).toChar()
                    } else {
                        val r0 = CharCipher.rowOf(e0, keyChar)
                        val code0 = CharCipher.colOf(e0, keyChar)
                        val r1 = CharCipher.rowOf(e1, keyChar)
                        val code1 = CharCipher.colOf(e1, keyChar)
                        // Same column: both rows pass through reduce before encode, and the
                        // results index keyTable.
                        if (code0 == code1) {
                            val i1 = CharCipher.reduce(r0, keyChar)
                            val i2 = CharCipher.reduce(r1, keyChar)
                            val d1 = CharCipher.encode(i1, code0, keyChar)
                            val d2 = CharCipher.encode(i2, code1, keyChar)
                            decodedChars[i] = keyTable[d1]
                            decodedChars[i + 1] = keyTable[d2]
                        } else {
                            // Same row: the columns pass through reduce instead, keeping each
                            // char's own row.
                            if (r0 == r1) {
                                val j1 = CharCipher.reduce(code0, keyChar)
                                val j2 = CharCipher.reduce(code1, keyChar)
                                val l1 = CharCipher.encode(r0, j1, keyChar)
                                val l2 = CharCipher.encode(r1, j2, keyChar)
                                decodedChars[i] = keyTable[l1]
                                decodedChars[i + 1] = keyTable[l2]
                            } else {
                                // Different row and column: each char takes its own row with the
                                // other char's column.
                                val k1 = CharCipher.encode(r0, code1, keyChar)
                                val k2 = CharCipher.encode(r1, code0, keyChar)
                                decodedChars[i] = keyTable[k1]
                                decodedChars[i + 1] = keyTable[k2]
                            }
                        }
                    }
                    i += 2
                }
            }
            return String(decodedChars)
        }

        // The first four chars seed the xor stream and are dropped from the result.
        private fun decodeText(src: String): String {
            // Each char from index 4 on is xored with one of the first four chars (i % 4 cycles 0
            // to 3) and with idx * xorKey. Long overflow in that product wraps, and
            // toInt().toChar() keeps only the low 16 bits.
            var chars = src.toCharArray()
            val bytes = CharMixer.transform(xorKey, chars)
            var i = 4
            while (i < bytes.size) {
                val encLong = bytes[i].code.toLong()
                val prevEnc = bytes[i % 4].code.toLong()
                val idx = (i - 4).toLong()
                val finalVal = encLong xor prevEnc xor (idx * xorKey)
                bytes[i] = finalVal.toInt().toChar()
                i++
            }
            // The result skips the four seed chars, so its length is bytes.size minus four.
            return String(bytes, 4, bytes.size - 4)
        }
    }
}
