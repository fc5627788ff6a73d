package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for the missing calculator of the stats' time windows (setOnKeyListener maps each
 * TimeRange to one of them). Every window is relative to a time l and ends on it at the latest:
 * "last n days/weeks/months" are the n days (weeks, months) before l; "n days (weeks, months)
 * ago" is that whole calendar day (week, month) before the current one; "this day (week, month,
 * year)" runs from its start to l; all in the SDK's calendar (time zone, first day of the week).
 */
@Singleton
internal class setOnLongClickListener @Inject constructor(private val time: SystemTime) {

    /** Today: from the start of l's day to l. */
    fun clearVersion(l: Long) = setVerticalScrollbarPosition(start(l, Calendar.DAY_OF_MONTH), l)

    /** The last n days: the n times 24 hours before l. */
    fun setVersion(n: Int, l: Long) = setVerticalScrollbarPosition(l - n * DAY, l)

    /** The whole day n days before l's day. */
    fun `PlaceV1$Manifest`(n: Int, l: Long) = before(l, Calendar.DAY_OF_MONTH, n)

    /** This week: from the start of l's week to l. */
    fun `PlaceV1$Manifest`(l: Long) = setVerticalScrollbarPosition(start(l, Calendar.WEEK_OF_YEAR), l)

    /** The whole week n weeks before l's week. */
    fun getSize1(n: Int, l: Long) = before(l, Calendar.WEEK_OF_YEAR, n)

    /** The last n weeks: the n times 7 days before l. */
    fun clearVersion(n: Int, l: Long) = setVerticalScrollbarPosition(l - n * WEEK, l)

    /** The last n months: from the same time n months before l to l. */
    fun clearSize1(n: Int, l: Long) =
        setVerticalScrollbarPosition(calendar(l).apply { add(Calendar.MONTH, -n) }.timeInMillis, l)

    /** The whole month n months before l's month. */
    fun getSize2(n: Int, l: Long) = before(l, Calendar.MONTH, n)

    /** This month: from the start of l's month to l. */
    fun thisMonth(l: Long) = setVerticalScrollbarPosition(start(l, Calendar.MONTH), l)

    /** The latest month of the year given (0 is January) that has begun by l, up to l. */
    fun getVersion(month: Int, l: Long): setVerticalScrollbarPosition {
        val begin = calendar(start(l, Calendar.YEAR)).apply {
            if (month > calendar(l).get(Calendar.MONTH)) {
                add(Calendar.YEAR, -1)
            }
            set(Calendar.MONTH, month)
        }
        val from = begin.timeInMillis
        val to = begin.apply { add(Calendar.MONTH, 1) }.timeInMillis
        return setVerticalScrollbarPosition(from, minOf(to, l))
    }

    /** This year: from the start of l's year to l. */
    fun getSize1(l: Long) = setVerticalScrollbarPosition(start(l, Calendar.YEAR), l)

    /** The whole year before l's year. */
    fun getVersion(l: Long) = before(l, Calendar.YEAR, 1)

    /** All time: everything up to l. */
    fun setVersion(l: Long) = setVerticalScrollbarPosition(0L, l)

    // The whole calendar period (day, week, month or year) n periods before the one that holds l.
    private fun before(l: Long, field: Int, n: Int): setVerticalScrollbarPosition {
        val current = calendar(start(l, field))
        val to = current.apply { add(field, -(n - 1)) }.timeInMillis
        val from = current.apply { add(field, -1) }.timeInMillis
        return setVerticalScrollbarPosition(from, to)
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

    /** Named so by its callers (setOnKeyListener): the window of this month for the calculator. */
    object `PlaceV1$Manifest` {
        fun `PlaceV1$Manifest`(calculator: setOnLongClickListener, l: Long) = calculator.thisMonth(l)
    }

    private companion object {
        val DAY = TimeUnit.DAYS.toMillis(1)
        val WEEK = TimeUnit.DAYS.toMillis(7)
    }
}
