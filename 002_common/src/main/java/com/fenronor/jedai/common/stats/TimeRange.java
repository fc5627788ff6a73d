/*
 * Lists the time ranges used for statistics, each tied to a camel-case string value. fromString
 * turns such a string back into a constant by exact comparison and falls back to OVERALL when
 * nothing matches.
 */
package com.fenronor.jedai.common.stats;

import androidx.annotation.NonNull;

public enum TimeRange {
    /**
     * Statistics for today
     */
    TODAY("today"),
    /**
     * Statistics for yesterday
     */
    YESTERDAY("yesterday"),
    /**
     * Some constants read alike but carry different strings, such as DAY_7_DAYS_AGO
     * ("day7DaysAgo") and SEVEN_DAYS_AGO ("sevenDaysAgo"). fromString matches only the exact
     * string, so one never stands in for the other.
     */
    DAY_1_DAY_AGO("day1DayAgo"),
    DAY_2_DAYS_AGO("day2DaysAgo"),
    DAY_3_DAYS_AGO("day3DaysAgo"),
    DAY_4_DAYS_AGO("day4DaysAgo"),
    DAY_5_DAYS_AGO("day5DaysAgo"),
    DAY_6_DAYS_AGO("day6DaysAgo"),
    DAY_7_DAYS_AGO("day7DaysAgo"),
    LAST_3_DAYS("last3Days"),
    LAST_7_DAYS("last7Days"),
    LAST_30_DAYS("last30Days"),
    THIS_WEEK("thisWeek"),
    LAST_WEEK("lastWeek"),
    WEEK_1_WEEK_AGO("week1WeekAgo"),
    WEEK_2_WEEKS_AGO("week2WeeksAgo"),
    WEEK_3_WEEKS_AGO("week3WeeksAgo"),
    WEEK_4_WEEKS_AGO("week4WeeksAgo"),
    WEEK_5_WEEKS_AGO("week5WeeksAgo"),
    WEEK_6_WEEKS_AGO("week6WeeksAgo"),
    LAST_2_WEEKS("last2Weeks"),
    LAST_3_WEEKS("last3Weeks"),
    LAST_4_WEEKS("last4Weeks"),
    LAST_14_WEEKS("last14Weeks"),
    THIS_MONTH("thisMonth"),
    LAST_MONTH("lastMonth"),
    MONTH_1_MONTH_AGO("month1MonthAgo"),
    MONTH_2_MONTHS_AGO("month2MonthsAgo"),
    MONTH_3_MONTHS_AGO("month3MonthsAgo"),
    MONTH_4_MONTHS_AGO("month4MonthsAgo"),
    MONTH_5_MONTHS_AGO("month5MonthsAgo"),
    MONTH_6_MONTHS_AGO("month6MonthsAgo"),
    LAST_3_MONTHS("last3Months"),
    LAST_6_MONTHS("last6Months"),
    LAST_JANUARY("lastJanuary"),
    LAST_FEBRUARY("lastFebruary"),
    LAST_MARCH("lastMarch"),
    LAST_APRIL("lastApril"),
    LAST_MAY("lastMay"),
    LAST_JUNE("lastJune"),
    LAST_JULY("lastJuly"),
    LAST_AUGUST("lastAugust"),
    LAST_SEPTEMBER("lastSeptember"),
    LAST_OCTOBER("lastOctober"),
    LAST_NOVEMBER("lastNovember"),
    LAST_DECEMBER("lastDecember"),
    THIS_YEAR("thisYear"),
    LAST_YEAR("lastYear"),
    /**
     * The ranges below are the ones the stats engine computes windows for.
     */
    LAST_DAY("lastDay"),
    TWO_DAYS_AGO("twoDaysAgo"),
    THREE_DAYS_AGO("threeDaysAgo"),
    FOUR_DAYS_AGO("fourDaysAgo"),
    FIVE_DAYS_AGO("fiveDaysAgo"),
    SIX_DAYS_AGO("sixDaysAgo"),
    SEVEN_DAYS_AGO("sevenDaysAgo"),
    TWO_WEEKS_AGO("twoWeeksAgo"),
    THREE_WEEKS_AGO("threeWeeksAgo"),
    FOUR_WEEKS_AGO("fourWeeksAgo"),
    FOURTEEN_WEEKS_AGO("fourteenWeeksAgo"),
    LAST_1_WEEK("last1Week"),
    LAST_5_WEEKS("last5Weeks"),
    LAST_6_WEEKS("last6Weeks"),
    LAST_1_MONTH("last1Month"),
    TWO_MONTHS_AGO("twoMonthsAgo"),
    THREE_MONTHS_AGO("threeMonthsAgo"),
    FOUR_MONTHS_AGO("fourMonthsAgo"),
    FIVE_MONTHS_AGO("fiveMonthsAgo"),
    SIX_MONTHS_AGO("sixMonthsAgo"),
    JANUARY("january"),
    FEBRUARY("february"),
    MARCH("march"),
    APRIL("april"),
    MAY("may"),
    JUNE("june"),
    JULY("july"),
    AUGUST("august"),
    SEPTEMBER("september"),
    OCTOBER("october"),
    NOVEMBER("november"),
    DECEMBER("december"),
    ALL_TIME("allTime"),
    /**
     * OVERALL is also the fallback of fromString, so it is returned both for "overall" and for any
     * unmatched string. The result alone cannot tell the two cases apart.
     */
    OVERALL("overall");

    /**
     * Each constant's string is distinct, which keeps the first-match lookup in fromString
     * unambiguous.
     */
    private final String mValue;

    TimeRange(String value) {
        this.mValue = value;
    }

    /**
     * @return the string value of the time range
     */
    public String getValue() {
        return mValue;
    }

    /**
     * @param value of the time range as string
     * @return time range enum
     */
    @NonNull
    public static TimeRange fromString(String value) {
        // values() returns a new array on each call, so every conversion allocates an array and
        // scans it linearly.
        TimeRange[] timeRanges = values();
        for (TimeRange timeRange : timeRanges) {
            // The constant's string is the receiver, so a null value never throws; it matches
            // nothing and ends up as OVERALL. For example, "last7Days" gives LAST_7_DAYS, but
            // "Last7Days" gives OVERALL because the check is case-sensitive.
            if (timeRange.getValue().equals(value)) {
                return timeRange;
            }
        }

        // Unknown values fall back to the overall range.
        return OVERALL;
    }
}
