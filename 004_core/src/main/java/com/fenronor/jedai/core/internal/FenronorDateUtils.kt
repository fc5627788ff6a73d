/*
 * Holds nine values and compares them by content. equals and hashCode walk every field in
 * declaration order, including the private size2. toString joins the field values with pieces
 * produced by the two companion decoders, which share the key fields.
 */
package com.fenronor.jedai.core.internal

import android.graphics.ImageFormat
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View

internal class FenronorDateUtils(
    internal val versionTag: fine,
    internal val size1: Int,
    internal val version: Int,
    internal val code: Int,
    internal val rank: Int,
    private val size2: Int,
    internal val label: String? = null,
    internal val weight: Double? = null,
    internal val count: Int? = null,
) {
    companion object {
        /**
         * Key values read by decrypt and decode; nothing in this class reassigns them.
         */
        private var key1 = 0L
        private var key2 = 0
        private var key3 = '\u2b18'
        private var key4 = -536318993035630878L

        // Decodes an obfuscated string literal from its three char parts.
        private fun decrypt(c: Char, s: String, s1: String, s2: String, i: Int): String {
            val cs0 = s.toCharArray()
            val cs1 = s1.toCharArray()
            val cs2 = s2.toCharArray()
            cs0[0] = (cs0[0].code xor c.code).toChar()
            cs1[2] = (cs1[2].code + i).toChar()
            val out = CharArray(cs2.size)
            for (j in cs2.indices) {
                setAlwaysShow.getVersion(cs0, cs1, j)
                out[j] = (cs2[j].code.toLong() xor cs0[(j + 3) % 4].code.toLong() xor key1 xor key2.toLong() xor key3.code.toLong()).toInt().toChar()
            }
            return String(out)
        }

        // Decodes an obfuscated string literal; the first four chars are the key block.
        private fun decode(input: String): String {
            val s1 = input.toCharArray()
            val s2 = LocationSettingsRequest.setVersion(key4, s1)
            val initLen = 4
            if (initLen < s2.size) {
                var j = initLen
                do {
                    // At j = 5, the char is XORed with s2[1] and with key4 times 1, then cut to
                    // Int.
                    s2[j] = (s2[j].code.toLong() xor s2[j % 4].code.toLong() xor (j - 4) * key4).toInt().toChar()
                } while (++j < s2.size)
            }
            return String(s2, 4, s2.size - 4)
        }
    }

    override fun toString(): String {
        // Null fields print as "null" through the string templates.
        return "${decrypt((4 - AndroidCharacter.getEastAsianWidth('0')).toChar(), "", "", "", -1 - TextUtils.indexOf("", '0', 0, 0))}$versionTag${decode("")}$size1${decode("")}$version${decode("")}$code${decode("")}$rank${decrypt(View.MeasureSpec.makeMeasureSpec(0, 0).toChar(), "", "", "", -1 - ImageFormat.getBitsPerPixel(0))}$size2${decode("")}$label${decode("")}$weight${decode("")}$count${decode("")}"
    }

    override fun hashCode(): Int {
        // Uses the same field order as equals, and Int overflow wraps. A versionTag hash of 1 and
        // a size1 of 2 give (31 + 2) * 31 = 1023 before version is added.
        var i = (versionTag.hashCode() * 31 + size1) * 31
        i += version
        i *= 31
        i += code
        i *= 31
        i += rank
        i *= 31
        i += size2
        i *= 31
        i += label?.hashCode() ?: 0
        i *= 31
        i += weight?.hashCode() ?: 0
        i *= 31
        i += count?.hashCode() ?: 0
        return i
    }

    override fun equals(other: Any?): Boolean {
        val o = other
        // The same reference returns true at once. Otherwise, the first field that differs returns
        // false.
        if (this !== o) {
            if (o !is FenronorDateUtils) {
                return false
            } else if (versionTag != o.versionTag) {
                return false
            } else if (size1 != o.size1) {
                return false
            } else if (version != o.version) {
                return false
            } else if (code != o.code) {
                return false
            } else if (rank != o.rank) {
                return false
            } else if (size2 != o.size2) {
                return false
            } else if (label != o.label) {
                return false
            } else if (weight != o.weight) {
                return false
            } else if (count != o.count) {
                return false
            } else {
                return true
            }
        }
        return true
    }
}
