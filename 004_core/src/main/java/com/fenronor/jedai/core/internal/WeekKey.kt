/*
 * Holds a date as year, 1-based month, a week value, day of month and day of week, plus a label
 * and an extra integer, and compares instances by all of these. Instances are built from explicit
 * fields or from a Calendar, which takes the week value from FenronorDateUtils. The derived
 * dayOfYear is left out of equality and hashing.
 */
package com.fenronor.jedai.core.internal

import androidx.annotation.VisibleForTesting

import com.fenronor.jedai.core.metrics.FenronorDateUtils

import java.util.Calendar

@VisibleForTesting
internal class WeekKey(val year: Int,
                       val month: Int,
                       val week: Int,
                       val day: Int,
                       val dayOfWeek: Int,
                       var label: String,
                       var extra: Int
) {

    /**
     * The stored month is 1-based, so one is subtracted for Calendar; year 2024, month 3, day 1
     * sets Calendar month 2 and yields 61 (31 + 29 + 1 in a leap year).
     */
    val dayOfYear = Calendar.getInstance().run { set(Calendar.YEAR, year); set(Calendar.MONTH, month - 1); set(Calendar.DAY_OF_MONTH, day); get(Calendar.DAY_OF_YEAR) }

    constructor(calendar: Calendar, label: String) : this(calendar, label, 0)

    /**
     * Calendar.MONTH is 0-based, hence the +1 for the stored month, while the week calculation
     * receives the raw 0-based month.
     */
    private constructor(calendar: Calendar, label: String, extra: Int) : this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,

        FenronorDateUtils.setSize1(FenronorDateUtils.clearVersion(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))),
        calendar.get(Calendar.DATE),
        calendar.get(Calendar.DAY_OF_WEEK),
        label, 0)

    override fun toString(): String {
        return decodeString("") + year +
            decodeChars(intArrayOf(), 8) + month +
            decodeChars(intArrayOf(), 7) + week +
            decodeChars(intArrayOf(), 6) + day +
            decodeString("") + dayOfWeek +
            decodeString("") + label +
            decodeString("") + extra +
            decodeString("")
    }

    /**
     * label and extra are mutable and take part in the hash, so they must not change while the key
     * sits in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var result = year
        result = 31 * result + month
        result = 31 * result + week
        result = 31 * result + day
        result = 31 * result + dayOfWeek
        result = 31 * result + label.hashCode()
        result = 31 * result + extra
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WeekKey
        if (year != other.year) return false
        if (month != other.month) return false
        if (week != other.week) return false
        if (day != other.day) return false
        if (dayOfWeek != other.dayOfWeek) return false
        if (label != other.label) return false
        if (extra != other.extra) return false
        return true
    }

      companion object {
        private val keyTable = intArrayOf()

        // Decodes an encoded literal stored as packed char pairs.
        private fun decodeChars(ac: IntArray, length: Int): String {
            val buf = CharArray(4)
            val result = CharArray(ac.size shl 1)
            // A fresh copy of keyTable goes to each call, so the companion's own array is never
            // passed out.
            val codes = keyTable.copyOf()
            // Each int packs two chars in its high and low 16 bits, so one pair fills buf and
            // lands at result offset 2n, for n = 2 indices 4 to 7; ac needs an even size.
            for (n in ac.indices step 2) {
                buf[0] = (ac[n] shr 16).toChar()
                buf[1] = ac[n].toChar()
                buf[2] = (ac[n + 1] shr 16).toChar()
                buf[3] = ac[n + 1].toChar()
                getFusedLocationProviderClient.getSize1(buf, codes, false)
                result[n shl 1] = buf[0]
                result[(n shl 1) + 1] = buf[1]
                result[(n shl 1) + 2] = buf[2]
                result[(n shl 1) + 3] = buf[3]
            }
            return String(result, 0, length)
        }

        // Decodes an encoded literal whose first char is the XOR key.
        private fun decodeString(s: String): String {
            val dataChars = s.toCharArray()
            val keyChar = dataChars[0]
            val keyCode: Long = 8832000217410705166L
            val dataCodes = CharArray(dataChars.size - 1)
            dataChars.indices.forEach {
                if (it != 0) {
                    // Char i is XORed with i times the key char's code and the low 32 bits of
                    // keyCode, so the output is one char shorter than s.
                    dataCodes[it - 1] = (dataChars[it].code xor (keyChar.code * it) xor keyCode.toInt()).toChar()
                }
            }
            return String(dataCodes)
        }
    }
}
