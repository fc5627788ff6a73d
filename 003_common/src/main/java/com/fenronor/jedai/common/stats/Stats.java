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

        SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK("SocialActivityAvgDaysPerCalendarWeek", DataType.DECIMAL, false, false, true),

        PHYSICAL_ACTIVITY_COUNT_LAST_DAY("PhysicalActivityCountLastDay"),
        PHYSICAL_ACTIVITY_DURATION_LAST_DAY("PhysicalActivityDurationLastDay"),
        PHYSICAL_ACTIVITY_COUNT_LAST_7_DAYS("PhysicalActivityCountLast7Days"),
        PHYSICAL_ACTIVITY_DURATION_LAST_7_DAYS("PhysicalActivityDurationLast7Days"),
        PHYSICAL_ACTIVITY_COUNT_LAST_30_DAYS("PhysicalActivityCountLast30Days"),
        PHYSICAL_ACTIVITY_DURATION_LAST_30_DAYS("PhysicalActivityDurationLast30Days"),

        MALL_VISIT_COUNT_LAST_30_DAYS("MallVisitCountLast30Days"),

        USER_DEFINED_INTEGER("UserDefinedInteger", DataType.INTEGER, false, false, false),
        USER_DEFINED_DECIMAL("UserDefinedDecimal", DataType.DECIMAL, false, false, false),
        USER_DEFINED_STRING("UserDefinedString", DataType.STRING, false, false, false),

        BRAND_LAST_VISIT_DATE("BrandLastVisitDate", DataType.STRING, true, false, true),
        BRAND_FIRST_VISIT_DATE("BrandFirstVisitDate", DataType.STRING, true, false, true),
        BRAND_AVG_VISIT_DURATION("BrandAvgVisitDuration"),
        BRAND_VISITS_LAST_7_DAYS("BrandVisitsLast7Days"),
        BRAND_VISITS_LAST_30_DAYS("BrandVisitsLast30Days"),
        BRAND_VISITS_OVERALL("BrandVisitsOverall"),

        USUALLY_LEAVE_HOME_TO_WORK("UsuallyLeaveHomeToWork", DataType.STRING, false, false, true),
        USUALLY_ENTER_WORK("UsuallyEnterWork", DataType.STRING, false, false, true),
        HOME_TO_WORK_COMMUTE_TIME("HomeToWorkCommuteTime", DataType.INTEGER, false, false, true),
        USUALLY_LEAVE_WORK("UsuallyLeaveWork", DataType.STRING, false, false, true),
        USUALLY_ENTER_HOME_AFTER_WORK("UsuallyEnterHomeAfterWork", DataType.STRING, false, false, true),
        WORK_TO_HOME_COMMUTE_TIME("WorkToHomeCommuteTime", DataType.INTEGER, false, false, true),
        /**
         * A new type is added with a literal key that differs from every other key. Otherwise two
         * types could not be told apart by their key.
         */
        COMMUTE_DISTANCE("CommuteDistance", DataType.INTEGER, false, false, true),

        // The types below carry, in order: data type, whether the stat is kept per index (brand or
        // POI id), whether a missing stat reads as zero, and whether it has one time range only.
        DRIVING_TIME("DrivingTime", DataType.INTEGER, false, true, false),
        DRIVING_DISTANCE("DrivingDistance", DataType.DECIMAL, false, true, false),
        DRIVING_EVENTS("DrivingEvents", DataType.INTEGER, false, true, false),
        DRIVING_AVG_SPEED("DrivingAvgSpeed", DataType.DECIMAL, false, false, false),
        FLIGHTS_DOMESTIC("FlightsDomestic", DataType.INTEGER, false, true, false),
        FLIGHTS_INTERNATIONAL("FlightsInternational", DataType.INTEGER, false, true, false),
        DAYS_ABROAD("DaysAbroad", DataType.INTEGER, false, true, false),
        PHYSICAL_ACTIVITIES("PhysicalActivities", DataType.INTEGER, false, true, false),
        PHYSICAL_ACTIVITY_DURATION("PhysicalActivityDuration", DataType.INTEGER, false, true, false),
        PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT("PhysicalExerciseTotalDaysCount", DataType.INTEGER, false, true, false),
        PHYSICAL_EXERCISE_DURATION("PhysicalExerciseDuration", DataType.INTEGER, false, true, false),
        PHYSICAL_EXERCISE_TYPICAL_DURATION("PhysicalExerciseTypicalDuration", DataType.INTEGER, false, false, true),
        PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY("PhysicalExerciseDaysTypicalFrequency", DataType.DECIMAL, false, false, true),
        STEPS_AVG_PER_WEEKDAY("StepsAvgPerWeekday", DataType.INTEGER, false, false, true),
        BRAND_VISITS("BrandVisits", DataType.INTEGER, true, true, false),
        BRAND_VISIT_DURATION("BrandVisitDuration", DataType.INTEGER, true, true, false),
        BRAND_VISIT_TYPICAL_DURATION("BrandVisitTypicalDuration", DataType.INTEGER, true, false, true),
        BRAND_VISIT_TYPICAL_FREQUENCY("BrandVisitTypicalFrequency", DataType.DECIMAL, true, false, true),
        POI_VISITS("PoiVisits", DataType.INTEGER, true, true, false),
        POI_VISIT_DURATION("PoiVisitDuration", DataType.INTEGER, true, true, false),
        POI_VISIT_TYPICAL_DURATION("PoiVisitTypicalDuration", DataType.INTEGER, true, false, true),
        POI_VISIT_TYPICAL_FREQUENCY("PoiVisitTypicalFrequency", DataType.DECIMAL, true, false, true),
        POI_FIRST_VISIT_DATE("PoiFirstVisitDate", DataType.STRING, true, false, true),
        POI_LAST_VISIT_DATE("PoiLastVisitDate", DataType.STRING, true, false, true),
        JEMA_NOTIFICATIONS("JemaNotifications", DataType.INTEGER, false, true, false),
        JEMA_CLICKS("JemaClicks", DataType.INTEGER, false, true, false),
        RIDE_EVENTS("RideEvents", DataType.INTEGER, false, true, false),
        RIDE_DISTANCE("RideDistance", DataType.INTEGER, false, true, false),
        RIDE_DURATION("RideDuration", DataType.INTEGER, false, true, false),
        RIDE_TYPICAL_DISTANCE("RideTypicalDistance", DataType.INTEGER, false, false, true),
        RIDE_TYPICAL_DURATION("RideTypicalDuration", DataType.INTEGER, false, false, true),
        RIDE_TYPICAL_FREQUENCY("RideTypicalFrequency", DataType.DECIMAL, false, false, true),
        RIDE_DAYS_TYPICAL_FREQUENCY("RideDaysTypicalFrequency", DataType.DECIMAL, false, false, true),
        APP_SESSIONS("AppSessions", DataType.INTEGER, false, true, false),
        APP_SESSION_DAYS("AppSessionDays", DataType.INTEGER, false, true, false),
        APP_SESSION_DURATION("AppSessionDuration", DataType.INTEGER, false, true, false),
        APP_SESSION_LAST_DATE("AppSessionLastDate", DataType.STRING, false, false, true),
        APP_SESSION_TYPICAL_DURATION("AppSessionTypicalDuration", DataType.INTEGER, false, false, true),
        APP_SESSION_TYPICAL_FREQUENCY("AppSessionTypicalFrequency", DataType.DECIMAL, false, false, true),
        APP_SESSION_DAYS_TYPICAL_FREQUENCY("AppSessionDaysTypicalFrequency", DataType.DECIMAL, false, false, true),
        BRAND_GEOFENCE_VISITS("BrandGeofenceVisits", DataType.INTEGER, true, true, false),
        BRAND_GEOFENCE_VISIT_TYPICAL_DURATION("BrandGeofenceVisitTypicalDuration", DataType.INTEGER, true, false, true),
        BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY("BrandGeofenceVisitTypicalFrequency", DataType.DECIMAL, true, false, true),
        BRAND_GEOFENCE_FIRST_VISIT_DATE("BrandGeofenceFirstVisitDate", DataType.STRING, true, false, true),
        BRAND_GEOFENCE_LAST_VISIT_DATE("BrandGeofenceLastVisitDate", DataType.STRING, true, false, true),
        POI_GEOFENCE_VISITS("PoiGeofenceVisits", DataType.INTEGER, true, true, false),
        POI_GEOFENCE_VISIT_TYPICAL_DURATION("PoiGeofenceVisitTypicalDuration", DataType.INTEGER, true, false, true),
        POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY("PoiGeofenceVisitTypicalFrequency", DataType.DECIMAL, true, false, true),
        POI_GEOFENCE_FIRST_VISIT_DATE("PoiGeofenceFirstVisitDate", DataType.STRING, true, false, true),
        POI_GEOFENCE_LAST_VISIT_DATE("PoiGeofenceLastVisitDate", DataType.STRING, true, false, true);

        /**
         * This is set once per constant and never changes. It is never null because every constant
         * passes a string literal.
         */
        private final String mValue;
        @Nullable
        private final DataType mDataType;
        private final boolean mHasIndex;
        private final boolean mNotEmpty;
        private final boolean mSingleTimeRange;

        /**
         * Enum constructors are implicitly private, so the constants declared above are the only
         * instances that can exist.
         */
        Type(String value) {
            this(value, null, false, false, false);
        }

        Type(String value, @Nullable DataType dataType, boolean hasIndex, boolean notEmpty, boolean singleTimeRange) {
            this.mValue = value;
            this.mDataType = dataType;
            this.mHasIndex = hasIndex;
            this.mNotEmpty = notEmpty;
            this.mSingleTimeRange = singleTimeRange;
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

        /**
         * @return the type of the stat's value; null for the older types that name their range
         */
        @Nullable
        public DataType getDataType() {
            return mDataType;
        }

        /**
         * @return the first microsegment group whose types hold this one, or null
         */
        @Nullable
        public MicrosegmentGroup getMicrosegmentGroup() {
            for (MicrosegmentGroup group : MicrosegmentGroup.values()) {
                if (group.getMicrosegmentTypes().contains(this)) {
                    return group;
                }
            }
            return null;
        }

        /**
         * @return whether the stat is kept once per index value, such as a brand or POI id
         */
        public boolean hasIndex() {
            return mHasIndex;
        }

        /**
         * @return whether a missing stat reads as the zero of its data type
         */
        public boolean isNotEmpty() {
            return mNotEmpty;
        }

        /**
         * @return whether the stat is computed for its default time range only
         */
        public boolean hasSingleTimeRange() {
            return mSingleTimeRange;
        }

        @NonNull
        public TimeRange getDefaultTimeRange() {
            return TimeRange.ALL_TIME;
        }

        /**
         * @param name the string key, as getValue() gives it
         * @return the type with that key, or null
         */
        @Nullable
        public static Type getByName(String name) {
            for (Type type : values()) {
                if (type.mValue.equals(name)) {
                    return type;
                }
            }
            return null;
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

    /**
     * Gets the time range the stat is computed over.
     *
     * @return {@link TimeRange}
     */
    @NonNull
    TimeRange getTimeRange();

}
