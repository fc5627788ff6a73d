/*
 * Holds one record of numeric fields: five Long/Int values set through the constructor, plus a
 * ratio and two Int flags. The record moves between a database Cursor and ContentValues under the
 * DataModel contract. restore reads cursor columns 1 to 8 in a fixed order. toContentValues writes
 * the same eight fields under column keys that two private companion decoders build at run time;
 * those decoders share four key chars and a char table. equals and hashCode cover all eight
 * fields, and accessors expose only the first five.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.URLUtil
import com.fenronor.jedai.core.common.DataModel

class SyncRecord
constructor(
    private var version: Long = 0,
    private var baseVersion: Long = 0,
    private var size1: Long = 0,
    private var size2: Long = 0,
    private var count: Int = 0
) : DataModel {

    // ratio, flagA and flagB are not constructor parameters and are assigned only in restore, so a
    // record built directly keeps them at zero.
    private var ratio: Double = 0.toDouble()

    private var flagA: Int = 0

    private var flagB: Int = 0

    // Column 0 is skipped, and fields map to indices 1 to 8 in declaration order, so the query
    // projection must list them in exactly that order after its first column.
    override fun restore(cursor: Cursor) {
        version = cursor.getLong(1)
        baseVersion = cursor.getLong(2)
        size1 = cursor.getLong(3)
        size2 = cursor.getLong(4)
        count = cursor.getInt(5)
        ratio = cursor.getDouble(6)
        flagA = cursor.getInt(7)
        flagB = cursor.getInt(8)
    }

    // Keys are decoded on every call rather than cached, and intern() returns the canonical String
    // instance for each decoded key.
    override fun toContentValues(): ContentValues {
        val values = ContentValues()
        values.put(decodeString("").intern(), version)
        values.put(decodeString("").intern(), baseVersion)
        values.put(decodeString("").intern(), size1)
        // The boolean passed to decodeWithKey decides whether its output is reversed. Here it
        // comes from a platform URL or text check that is evaluated at call time.
        values.put(decodeWithKey(intArrayOf(), "", !URLUtil.isContentUrl("")).intern(), size2)
        values.put(decodeWithKey(intArrayOf(), "", TextUtils.regionMatches("", 0, "", 0, 0)).intern(), count)
        values.put(decodeWithKey(intArrayOf(), "", TextUtils.regionMatches("", 0, "", 0, 0)).intern(), ratio)
        values.put(decodeString("").intern(), flagA)
        values.put(decodeWithKey(intArrayOf(), "", !URLUtil.isContentUrl("")).intern(), flagB)
        return values
    }

    // Puts a decoded label before each of the eight field values and closes the text with '}'.
    override fun toString(): String {
        return decodeString("").intern() + version +
                decodeWithKey(intArrayOf(), "", KeyEvent.isModifierKey(0)).intern() + baseVersion +
                decodeString("").intern() + size1 +
                decodeString("").intern() + size2 +
                decodeWithKey(intArrayOf(), "", !URLUtil.isValidUrl(null)).intern() + count +
                decodeString("").intern() + ratio +
                decodeString("").intern() + flagA +
                decodeWithKey(intArrayOf(), "", URLUtil.isAboutUrl("")).intern() + flagB +
                '}'
    }

    override fun equals(object1: Any?): Boolean {
        if (this === object1) return true
        if (object1 == null) return false
        if (javaClass != object1.javaClass) return false

        val record = object1 as SyncRecord

        if (version != record.version) return false
        if (baseVersion != record.baseVersion) return false
        if (size1 != record.size1) return false
        if (size2 != record.size2) return false
        if (count != record.count) return false
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches the
        // doubleToLongBits value used in hashCode.
        if (java.lang.Double.compare(record.ratio, ratio) != 0) return false
        if (flagA != record.flagA) return false
        if (flagB != record.flagB) return false
        return true
    }

    override fun hashCode(): Int {
        // Each Long is folded into an Int by xoring its high 32 bits into its low bits. For
        // example, version 0x100000002 shifted right gives 1, the xor gives 0x100000003, and toInt
        // gives 3.
        var result = (version xor (version ushr 32)).toInt()
        result = 31 * result + (baseVersion xor (baseVersion ushr 32)).toInt()
        result = 31 * result + (size1 xor (size1 ushr 32)).toInt()
        result = 31 * result + (size2 xor (size2 ushr 32)).toInt()
        result = 31 * result + count
        var temp: Long
        temp = java.lang.Double.doubleToLongBits(ratio)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        result = 31 * result + flagA
        result = 31 * result + flagB
        return result
    }

    // Accessors exist only for the first five fields, some as properties and some as functions.
    // The ratio and the flags never leave the class except through equals, hashCode, toString and
    // toContentValues.
    val versionValue: Long
        get() = version

    fun baseVersionValue(): Long {
        return baseVersion
    }

    val size1Value: Long
        get() = size1

    fun size2Value(): Long {
        return size2
    }

    fun countValue(): Int {
        return count

    }

    companion object {


        // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
        private fun decodeString(string: String): String {
            // Chars are decrypted in two-char blocks using PairCipher.decrypt and the four
            // companion key chars, so the input length must be even.
            val stringChars = string.toCharArray()
            val decodedChars = CharArray(stringChars.size)
            val tmp = CharArray(2)

            var index = 0
            while (index < stringChars.size) {
                tmp[0] = stringChars[index]
                tmp[1] = stringChars[index + 1]

                PairCipher.decrypt(tmp, firstKeyChar, secondKeyChar, thirdKeyChar, fourthKeyChar)

                decodedChars[index] = tmp[0]
                decodedChars[index + 1] = tmp[1]

                index += 2
            }

            // The first decoded char gives the result length, and the text is taken from index 1,
            // so that length can be at most the decoded size minus one.
            val length = decodedChars[0].toInt()
            return String(decodedChars, 1, length)
        }
        /**
         * defaultChars is the table that decodeWithKey slices, and the four chars after it are the
         * keys that decodeString passes to PairCipher.decrypt.
         */
        private var defaultChars: CharArray = charArrayOf()
        private var firstKeyChar: Char = '\uf9f9'
        private var secondKeyChar: Char = '\ubb1a'
        private var thirdKeyChar: Char = '\u3ee2'
        private var fourthKeyChar: Char = '\ue20a'

        // Decodes a slice of the shared char table, then optionally rotates, reverses and shifts it.
        private fun decodeWithKey(sizes_and_steps: IntArray, enc: String, setupMode: Boolean): String {
            // sizes_and_steps holds offset, length, a shift amount and a rotation count, in that
            // order. enc supplies one byte per output char.
            val encArray = enc.toByteArray(charset(""))

            val offset = sizes_and_steps[0]
            val length = sizes_and_steps[1]
            val dexlen = sizes_and_steps[2]
            val replaceCount = sizes_and_steps[3]

            val currentOffset = defaultChars.copyOfRange(offset, offset + length)
            val nextOffset = CharArray(length)

            var prevResultChar = 0.toChar()
            // Each output char is twice its table char minus the previous output char, plus one
            // when its enc byte is 1. For example, table chars 50 and 60 with bytes 0 and 1 give
            // 100, then 2*60+1-100 = 21.
            for (i in 0 until length) {
                if (encArray[i].toInt() == 1) {
                    nextOffset[i] = (2 * currentOffset[i].toInt() + 1 - prevResultChar.toInt()).toChar()
                } else {
                    nextOffset[i] = (2 * currentOffset[i].toInt() - prevResultChar.toInt()).toChar()
                }
                prevResultChar = nextOffset[i]
            }

            // Rotates left by replaceCount by moving the first replaceCount chars to the end, so
            // "abcd" with a count of 1 becomes "bcda".
            if (replaceCount > 0) {
                val cOffs = nextOffset.copyOf(length)
                System.arraycopy(cOffs, 0, nextOffset, cOffs.size - replaceCount, replaceCount)
                System.arraycopy(cOffs, replaceCount, nextOffset, 0, cOffs.size - replaceCount)
            }

            val nextOffsetAfterErasingFirstLetter = CharArray(length)
            // When setupMode is true the chars are written in reverse order; otherwise they are
            // copied unchanged.
            if (setupMode) {
                for (i in 0 until length) {
                    nextOffsetAfterErasingFirstLetter[i] = nextOffset[nextOffset.size - i - 1]
                }
            } else {
                for (i in 0 until length) {
                    nextOffsetAfterErasingFirstLetter[i] = nextOffset[i]
                }
            }

            // When the third entry is positive, it is subtracted from every char.
            if (dexlen > 0) {
                for (i in 0 until length) {
                    nextOffsetAfterErasingFirstLetter[i] = nextOffsetAfterErasingFirstLetter[i] - sizes_and_steps[2]
                }
            }
            return String(nextOffsetAfterErasingFirstLetter)
        }
    }


}
