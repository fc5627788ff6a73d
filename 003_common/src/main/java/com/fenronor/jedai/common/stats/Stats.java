package com.fenronor.jedai.common.stats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <h1>Stats</h1>
 * Contains user's statistics.
 * Possible types are described in an enumeration {@link Stats.Type}.
 */

public interface Stats {
    /**
     * Each constant carries a separate string key. Code that matches a stat name against these
     * types should compare with getValue(), because name() and toString() return the constant name
     * instead.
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

        SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK("SocialActivityAvgDaysPerCalendarWeek"),

        PHYSICAL_ACTIVITY_COUNT_LAST_DAY("PhysicalActivityCountLastDay"),
        PHYSICAL_ACTIVITY_DURATION_LAST_DAY("PhysicalActivityDurationLastDay"),
        PHYSICAL_ACTIVITY_COUNT_LAST_7_DAYS("PhysicalActivityCountLast7Days"),
        PHYSICAL_ACTIVITY_DURATION_LAST_7_DAYS("PhysicalActivityDurationLast7Days"),
        PHYSICAL_ACTIVITY_COUNT_LAST_30_DAYS("PhysicalActivityCountLast30Days"),
        PHYSICAL_ACTIVITY_DURATION_LAST_30_DAYS("PhysicalActivityDurationLast30Days"),

        MALL_VISIT_COUNT_LAST_30_DAYS("MallVisitCountLast30Days"),

        USER_DEFINED_INTEGER("UserDefinedInteger"),
        USER_DEFINED_DECIMAL("UserDefinedDecimal"),
        USER_DEFINED_STRING("UserDefinedString"),

        BRAND_LAST_VISIT_DATE("BrandLastVisitDate"),
        BRAND_FIRST_VISIT_DATE("BrandFirstVisitDate"),
        BRAND_AVG_VISIT_DURATION("BrandAvgVisitDuration"),
        BRAND_VISITS_LAST_7_DAYS("BrandVisitsLast7Days"),
        BRAND_VISITS_LAST_30_DAYS("BrandVisitsLast30Days"),
        BRAND_VISITS_OVERALL("BrandVisitsOverall"),

        USUALLY_LEAVE_HOME_TO_WORK("UsuallyLeaveHomeToWork"),
        USUALLY_ENTER_WORK("UsuallyEnterWork"),
        HOME_TO_WORK_COMMUTE_TIME("HomeToWorkCommuteTime"),
        USUALLY_LEAVE_WORK("UsuallyLeaveWork"),
        USUALLY_ENTER_HOME_AFTER_WORK("UsuallyEnterHomeAfterWork"),
        WORK_TO_HOME_COMMUTE_TIME("WorkToHomeCommuteTime"),
        /**
         * A new type is added before this semicolon with a literal key that differs from every
         * other key. Otherwise two types could not be told apart by their key.
         */
        COMMUTE_DISTANCE("CommuteDistance");

        /**
         * This is set once per constant and never changes. It is never null because every constant
         * passes a string literal.
         */
        private final String mValue;

        /**
         * Enum constructors are implicitly private, so the constants declared above are the only
         * instances that can exist.
         */
        Type(String value) {
            this.mValue = value;
        }

        /**
         * Gets stats type string key.
         *
         * @return {@link String}
         */
        @NonNull
        public String getValue() {
            // This returns the key rather than the constant name. For example, DRIVING_TIME_TODAY
            // gives "DrivingTimeToday", while its name() gives "DRIVING_TIME_TODAY".
            return mValue;
        }
    }

    /**
     * Gets stats metric name.
     * It can be one of {@link Type}.
     *
     * @return {@link String}
     */
    @NonNull
    String getName();

    /**
     * Gets stats created timestamp.
     *
     * @return long
     */
    long getTimestamp();

    /**
     * Gets stats created timestamp in user's timezone.
     *
     * @return long
     */
    long getTimestampLocal();

    /**
     * Gets index1 that participates in categorizing stats.
     *
     * @return {@link String}
     */
    @Nullable
    String getIndex1();

    /**
     * Gets index2 that participates in categorizing stats.
     *
     * @return {@link String}
     */
    @Nullable
    String getIndex2();

    /**
     * Gets string value of stats.
     *
     * @return {@link String}
     */
    @Nullable
    String getStringValue();

    /**
     * Gets double value of stats.
     *
     * @return {@link Double}
     */
    @Nullable
    Double getDecimalValue();

    /**
     * Gets long value of stats.
     *
     * @return {@link Long}
     */
    @Nullable
    Long getIntegerValue();

    /**
     * Gets type of stat.
     *
     * @return {@link DataType}
     */
    @NonNull
    DataType getMetricType();

}
