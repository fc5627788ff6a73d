/*
 * Describes one statistic record. It has a name, two timestamps, two optional index strings and
 * three typed value slots, and getMetricType reports a DataType for the record. Each DataType
 * label matches the name of one value getter, for example DECIMAL has "DecimalValue" and
 * getDecimalValue.
 */
package com.fenronor.jedai.common.stats;

import android.support.annotation.Nullable;

public interface Stats {

    @Nullable
    String getName();

    long getTimestamp();


    long getTimestampLocal();

    @Nullable
    String getIndex1();

    @Nullable
    String getIndex2();

    @Nullable
    String getStringValue();

    /**
     * Unlike the string slot, the decimal and integer slots are primitives and cannot be null, so
     * they always return some number.
     */
    double getDecimalValue();

    long getIntegerValue();

    @Nullable
    DataType getMetricType();

    /**
     * Lists the metric identifiers. getValue gives each one's camel-case key, for example
     * DRIVING_TIME_LAST_7_DAYS gives "DrivingTimeLast7Days". The enum covers driving, flight and
     * social-activity metrics.
     */
    enum Type {
        DRIVING_TIME_TODAY("DrivingTimeToday"),
        DRIVING_TIME_LAST_7_DAYS("DrivingTimeLast7Days"),
        DRIVING_TIME_OVERALL("DrivingTimeOverall"),
        DRIVING_DISTANCE_TODAY("DrivingDistanceToday"),
        DRIVING_DISTANCE_LAST_7_DAYS("DrivingDistanceLast7Days"),
        DRIVING_DISTANCE_OVERALL("DrivingDistanceOverall"),
        DRIVING_AVG_SPEED_TODAY("DrivingAvgSpeedToday"),
        DRIVING_AVG_SPEED_LAST_7_DAYS("DrivingAvgSpeedLast7Days"),
        DRIVING_AVG_SPEED_OVERALL("DrivingAvgSpeedOverall"),


        DRIVING_EVENTS_COUNT_TODAY("DrivingEventsCountToday"),
        DRIVING_EVENTS_COUNT_LAST_7_DAYS("DrivingEventsCountLast7Days"),
        DRIVING_EVENTS_COUNT_OVERALL("DrivingEventsCountOverall"),

        FLIGHTS_DOMESTIC_AVG_MONTHLY("FlightsDomesticAvgMonthly"),
        FLIGHTS_INTERNATIONAL_AVG_MONTHLY("FlightsInternationalAvgMonthly"),
        FLIGHTS_DOMESTIC_TOTAL_OVERALL("FlightsDomesticTotalOverall"),
        FLIGHTS_INTERNATIONAL_TOTAL_OVERALL("FlightsInternationalTotalOverall"),
        SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK("SocialActivityAvgDaysPerCalendarWeek");

        private final String mValue;

        Type(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
