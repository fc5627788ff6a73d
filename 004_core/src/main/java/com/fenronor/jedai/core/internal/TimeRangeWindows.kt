/*
 * Turns each TimeRange value into a TimeWindow by choosing a TimeWindowCalculator method and a
 * count, and every call is anchored at the caller-supplied time l. Named calendar months and
 * THIS_MONTH go through forMonth. A range with no matching branch throws a NullPointerException,
 * and decode builds its message from the companion's tables and keys.
 */
package com.fenronor.jedai.core.internal

import android.graphics.ImageFormat
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.View.MeasureSpec
import android.view.ViewConfiguration
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Maps a [TimeRange] to the window computed by the injected calculator.
 */
@Singleton
internal class TimeRangeWindows @Inject constructor(
    private val calculator: TimeWindowCalculator,
    time: SystemTime
) {

    /**
     * Returns the window matching [range], computed relative to the time [l].
     */
    fun windowOf(range: TimeRange, l: Long): TimeWindow {
        // Counts are passed as written, so YESTERDAY sends 1 to daysAgo while LAST_DAY sends 1 to
        // lastDays. These are separate calculator calls and cannot be merged.
        return when (range) {
            TimeRange.TODAY -> calculator.today(l)
            TimeRange.LAST_DAY -> calculator.lastDays(1, l)
            TimeRange.YESTERDAY -> calculator.daysAgo(1, l)
            TimeRange.TWO_DAYS_AGO -> calculator.daysAgo(2, l)
            TimeRange.THREE_DAYS_AGO -> calculator.daysAgo(3, l)
            TimeRange.FOUR_DAYS_AGO -> calculator.daysAgo(4, l)
            TimeRange.FIVE_DAYS_AGO -> calculator.daysAgo(5, l)
            TimeRange.SIX_DAYS_AGO -> calculator.daysAgo(6, l)
            TimeRange.SEVEN_DAYS_AGO -> calculator.daysAgo(7, l)
            TimeRange.LAST_3_DAYS -> calculator.lastDays(3, l)
            TimeRange.LAST_7_DAYS -> calculator.lastDays(7, l)
            TimeRange.LAST_30_DAYS -> calculator.lastDays(30, l)
            TimeRange.THIS_WEEK -> calculator.thisWeek(l)
            TimeRange.LAST_WEEK -> calculator.weeksAgo(1, l)
            TimeRange.TWO_WEEKS_AGO -> calculator.weeksAgo(2, l)
            TimeRange.THREE_WEEKS_AGO -> calculator.weeksAgo(3, l)
            TimeRange.FOUR_WEEKS_AGO -> calculator.weeksAgo(4, l)
            // FOURTEEN_WEEKS_AGO is the only week offset outside 1 to 4, and it passes 14 straight
            // to weeksAgo.
            TimeRange.FOURTEEN_WEEKS_AGO -> calculator.weeksAgo(14, l)
            TimeRange.LAST_1_WEEK -> calculator.lastWeeks(1, l)
            TimeRange.LAST_2_WEEKS -> calculator.lastWeeks(2, l)
            TimeRange.LAST_3_WEEKS -> calculator.lastWeeks(3, l)
            TimeRange.LAST_4_WEEKS -> calculator.lastWeeks(4, l)
            TimeRange.LAST_5_WEEKS -> calculator.lastWeeks(5, l)
            TimeRange.LAST_6_WEEKS -> calculator.lastWeeks(6, l)
            // THIS_MONTH passes null, so forMonth routes it to calculator.thisMonth instead of a
            // fixed month index.
            TimeRange.THIS_MONTH -> forMonth(null, l)
            TimeRange.LAST_1_MONTH -> calculator.lastMonths(1, l)
            TimeRange.LAST_3_MONTHS -> calculator.lastMonths(3, l)
            TimeRange.LAST_6_MONTHS -> calculator.lastMonths(6, l)
            TimeRange.LAST_MONTH -> calculator.monthsAgo(1, l)
            TimeRange.TWO_MONTHS_AGO -> calculator.monthsAgo(2, l)
            TimeRange.THREE_MONTHS_AGO -> calculator.monthsAgo(3, l)
            TimeRange.FOUR_MONTHS_AGO -> calculator.monthsAgo(4, l)
            TimeRange.FIVE_MONTHS_AGO -> calculator.monthsAgo(5, l)
            TimeRange.SIX_MONTHS_AGO -> calculator.monthsAgo(6, l)
            // Month indexes are zero-based, so JANUARY is 0 and DECEMBER is 11; shifting them
            // would move every named month by one.
            TimeRange.JANUARY -> forMonth(0, l)
            TimeRange.FEBRUARY -> forMonth(1, l)
            TimeRange.MARCH -> forMonth(2, l)
            TimeRange.APRIL -> forMonth(3, l)
            TimeRange.MAY -> forMonth(4, l)
            TimeRange.JUNE -> forMonth(5, l)
            TimeRange.JULY -> forMonth(6, l)
            TimeRange.AUGUST -> forMonth(7, l)
            TimeRange.SEPTEMBER -> forMonth(8, l)
            TimeRange.OCTOBER -> forMonth(9, l)
            TimeRange.NOVEMBER -> forMonth(10, l)
            TimeRange.DECEMBER -> forMonth(11, l)
            TimeRange.THIS_YEAR -> calculator.thisYear(l)
            TimeRange.LAST_YEAR -> calculator.lastYear(l)
            TimeRange.ALL_TIME -> calculator.allTime(l)
            else -> throw NullPointerException(
                decode(
                    (47 + AndroidCharacter.getEastAsianWidth('0')).toShort(),
                    -64 + KeyEvent.getDeadChar(0, 0),
                    -1469768635 + (ViewConfiguration.getTapTimeout() shr 16),
                    1668455632 + MeasureSpec.getMode(0),
                    (-121 - ImageFormat.getBitsPerPixel(0)).toByte()
                ).intern()
            )
        }
    }

    // A null month is this month.
    private fun forMonth(month: Int?, l: Long): TimeWindow {
        // A non-null month goes to monthOfYear unchanged, and windowOf only ever passes values
        // from 0 to 11.
        return if (month != null) {
            calculator.monthOfYear(month, l)
        } else {
            calculator.thisMonth(l)
        }
    }

    // Rebuilds an obfuscated string from the encoded table and the given keys.
    private fun decode(
        seed: Short,
        lengthKey: Int,
        firstChar: Int,
        start: Int,
        mask: Byte
    ): String {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (ENCODED_BYTES?.isEmpty() == true) return ""
        val sb = StringBuilder()
        // The length key is shifted by KEY_OFFSET; a result of -1 means the real length is stored
        // in the table at start plus INDEX_BASE, and that stored value is shifted by KEY_OFFSET
        // too.
        var length = lengthKey + KEY_OFFSET
        val fromTable = length == -1
        if (fromTable) {
            val bytes = ENCODED_BYTES
            // ENCODED_BYTES is read when it is present, otherwise ENCODED_SHORTS, and each entry
            // is truncated back to its element width after KEY_OFFSET is added.
            length = if (bytes != null) {
                (bytes[start + INDEX_BASE] + KEY_OFFSET).toByte().toInt()
            } else {
                (ENCODED_SHORTS!![start + INDEX_BASE] + KEY_OFFSET).toShort().toInt()
            }
        }
        // A length of zero or less skips the loop and returns an empty string.
        if (length > 0) {
            // Entries are read backwards from the end of the run, starting one slot further when
            // the length came from the table; for a length of 3, the loop reads index and then
            // index minus 1.
            var index = start + length - 2 + INDEX_BASE + if (fromTable) 1 else 0
            var c = (firstChar + CHAR_BASE).toChar()
            sb.append(c)
            var n = 1
            while (n < length) {
                val bytes = ENCODED_BYTES
                // Each step is the entry plus seed, cut to the element width and xored with mask,
                // then added to the previous character code, so every character depends on all the
                // characters before it.
                val step = if (bytes != null) {
                    (bytes[index--] + seed).toByte().toInt() xor mask.toInt()
                } else {
                    (ENCODED_SHORTS!![index--] + seed).toShort().toInt() xor mask.toInt()
                }
                c = (c.code + step).toChar()
                sb.append(c)
                n++
            }
        }
        return sb.toString()
    }

    /**
     * Only decode uses these constants and tables, and it reads ENCODED_SHORTS only when
     * ENCODED_BYTES is null.
     */
    private companion object {
        const val KEY_OFFSET = 63
        const val INDEX_BASE = -1668455623
        const val CHAR_BASE = 1469768751
        val ENCODED_BYTES: ByteArray? = byteArrayOf()
        val ENCODED_SHORTS: ShortArray? = null
    }
}
