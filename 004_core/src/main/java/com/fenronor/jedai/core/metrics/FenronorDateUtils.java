package com.fenronor.jedai.core.metrics;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the missing date helpers of the SDK's metrics (the metric records and their
 * aggregators: TimeWindowRecord, WeekKey, DateStamp, DailyPlaceEventRecord, generate, ...): the
 * calendar of a time, the calendar of a date, its week of the year and its day number, in the
 * device's time zone. Months are counted from 0, as Calendar counts them.
 */
public final class FenronorDateUtils {

    private FenronorDateUtils() {
    }

    /**
     * @return the calendar at the time given
     */
    @NonNull
    public static Calendar calendarOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * @return the calendar at the time given (the name the record classes call it by)
     */
    @NonNull
    public static Calendar setVersion(long millis) {
        return calendarOf(millis);
    }

    /**
     * @return the calendar at the time given (the name the record classes call it by)
     */
    @NonNull
    public static Calendar PlaceV1$Manifest(long millis) {
        return calendarOf(millis);
    }

    /**
     * @return the calendar at the start (00:00) of the date given; month 0 is January
     */
    @NonNull
    public static Calendar clearVersion(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * @return the calendar at the start (00:00) of the date given (the name the record classes call
     * it by)
     */
    @NonNull
    public static Calendar setVersion(int year, int month, int day) {
        return clearVersion(year, month, day);
    }

    /**
     * @return the week of the year of the calendar's date
     */
    public static int setSize1(@NonNull Calendar calendar) {
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * @return the number of the day of the time given, counted in local days from 1 January 1970
     */
    public static int getDayNumber(long millis) {
        Calendar calendar = calendarOf(millis);
        long local = millis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(local, TimeUnit.DAYS.toMillis(1));
    }
}
