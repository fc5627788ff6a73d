package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for the missing calculator of the stats' time windows (TimeRangeWindows maps each
 * TimeRange to one of them). Every window is relative to a time l and ends on it at the latest:
 * "last n days/weeks/months" are the n days (weeks, months) before l; "n days (weeks, months)
 * ago" is that whole calendar day (week, month) before the current one; "this day (week, month,
 * year)" runs from its start to l; all in the SDK's calendar (time zone, first day of the week).
 */
@Singleton
internal class TimeWindowCalculator @Inject constructor(private val time: SystemTime) {

    /** Today: from the start of l's day to l. */
    fun today(l: Long) = TimeWindow(start(l, Calendar.DAY_OF_MONTH), l)

    /** The last n days: the n times 24 hours before l. */
    fun lastDays(n: Int, l: Long) = TimeWindow(l - n * DAY, l)

    /** The whole day n days before l's day. */
    fun daysAgo(n: Int, l: Long) = before(l, Calendar.DAY_OF_MONTH, n)

    /** This week: from the start of l's week to l. */
    fun thisWeek(l: Long) = TimeWindow(start(l, Calendar.WEEK_OF_YEAR), l)

    /** The whole week n weeks before l's week. */
    fun weeksAgo(n: Int, l: Long) = before(l, Calendar.WEEK_OF_YEAR, n)

    /** The last n weeks: the n times 7 days before l. */
    fun lastWeeks(n: Int, l: Long) = TimeWindow(l - n * WEEK, l)

    /** The last n months: from the same time n months before l to l. */
    fun lastMonths(n: Int, l: Long) =
        TimeWindow(calendar(l).apply { add(Calendar.MONTH, -n) }.timeInMillis, l)

    /** The whole month n months before l's month. */
    fun monthsAgo(n: Int, l: Long) = before(l, Calendar.MONTH, n)

    /** This month: from the start of l's month to l. */
    fun thisMonth(l: Long) = TimeWindow(start(l, Calendar.MONTH), l)

    /** The latest month of the year given (0 is January) that has begun by l, up to l. */
    fun monthOfYear(month: Int, l: Long): TimeWindow {
        val begin = calendar(start(l, Calendar.YEAR)).apply {
            if (month > calendar(l).get(Calendar.MONTH)) {
                add(Calendar.YEAR, -1)
            }
            set(Calendar.MONTH, month)
        }
        val from = begin.timeInMillis
        val to = begin.apply { add(Calendar.MONTH, 1) }.timeInMillis
        return TimeWindow(from, minOf(to, l))
    }

    /** This year: from the start of l's year to l. */
    fun thisYear(l: Long) = TimeWindow(start(l, Calendar.YEAR), l)

    /** The whole year before l's year. */
    fun lastYear(l: Long) = before(l, Calendar.YEAR, 1)

    /** All time: everything up to l. */
    fun allTime(l: Long) = TimeWindow(0L, l)

    // The whole calendar period (day, week, month or year) n periods before the one that holds l.
    private fun before(l: Long, field: Int, n: Int): TimeWindow {
        val current = calendar(start(l, field))
        val to = current.apply { add(field, -(n - 1)) }.timeInMillis
        val from = current.apply { add(field, -1) }.timeInMillis
        return TimeWindow(from, to)
    }

    // The start of the calendar period (day, week, month or year) that holds l.
    private fun start(l: Long, field: Int): Long = calendar(l).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        when (field) {
            Calendar.WEEK_OF_YEAR -> {
                while (get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
                    add(Calendar.DAY_OF_MONTH, -1)
                }
            }
            Calendar.MONTH -> set(Calendar.DAY_OF_MONTH, 1)
            Calendar.YEAR -> set(Calendar.DAY_OF_YEAR, 1)
        }
    }.timeInMillis

    private fun calendar(l: Long): Calendar = (time.calendar.clone() as Calendar).apply { timeInMillis = l }

    private companion object {
        val DAY = TimeUnit.DAYS.toMillis(1)
        val WEEK = TimeUnit.DAYS.toMillis(7)
    }
}
