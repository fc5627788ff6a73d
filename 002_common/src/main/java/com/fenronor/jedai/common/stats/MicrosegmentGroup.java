/*
 * Enumerates microsegment groups, each with a string value, a time interval in milliseconds and a
 * set of Stats.Type entries that getMicrosegmentTypes builds when asked. getValue turns a constant
 * into its string, and getByName turns that string back into the constant. getByName matches on
 * the string value, not on the Java constant name. The types set is rebuilt from the switch on
 * every call, so callers share no state.
 */
package com.fenronor.jedai.common.stats;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * Microsegment Group enum
 */

public enum MicrosegmentGroup {
    /**
     * 60000L milliseconds is 60,000 ms, one minute. Every group uses it except JEMA and
     * USER_DEFINED.
     */
    FLIGHTS("Flights", 60000L),
    DRIVING_STATS("DrivingStats", 60000L),
    PHYSICAL_ACTIVITIES("PhysicalActivities", 60000L),
    PHYSICAL_EXERCISES("PhysicalExercises", 60000L),
    SOCIALITE_1("Socialite1", 60000L),
    LAST_RETURN_TIME_TO_HOME("LastReturnTimeToHome", 60000L),
    USER_NIGHTLY_RESTING_TIME("UserNightlyRestingTime", 60000L),
    HAS_KIDS("HasKids", 60000L),
    TYPICAL_STEPS_PER_DAY("TypicalStepsPerDay", 60000L),
    COMMUTING("Commuting", 60000L),
    BRANDS("Brands", 60000L),
    POI_VISITS("POIVisits", 60000L),
    /**
     * Long.MAX_VALUE is the largest long, so adding any positive amount to this interval
     * overflows.
     */
    JEMA("JeMA", Long.MAX_VALUE),
    USER_DEFINED("UserDefined", Long.MAX_VALUE),
    TRAVEL("Travel", 60000L),
    RIDES("Rides", 60000L),
    APP_SESSION("AppSession", 60000L),
    BRAND_G_VISIT("BrandGVisit", 60000L),
    POI_G_VISIT("PoiGVisit", 60000L);

    /**
     * This is the string getValue returns and the key getByName matches against. It differs from
     * the constant's name(): for example, POI_VISITS holds "POIVisits".
     */
    private final String mValue;
    private final long mTimeInterval;

    MicrosegmentGroup(String value, long timeInterval) {
        this.mValue = value;
        this.mTimeInterval = timeInterval;
    }

    /**
     * @return String value of the microsegment group
     */
    public String getValue() {
        return mValue;
    }

    /**
     * @return Time interval of the microsegment group in milliseconds
     */
    public long getTimeInterval() {
        return mTimeInterval;
    }

    /**
     * @return Set of {@link Stats.Type} that relate to the microsegment, empty if none
     */
    public Set<Stats.Type> getMicrosegmentTypes() throws IllegalArgumentException {
        // A new HashSet is made on each call, so a caller may modify the returned set without
        // affecting other callers or later calls.
        Set<Stats.Type> result = new HashSet<>();
        // There is no default branch. A constant with no case, or whose case adds nothing, yields
        // an empty set rather than an exception.
        switch (this) {
            case FLIGHTS:
                result.add(Stats.Type.FLIGHTS_DOMESTIC);
                result.add(Stats.Type.FLIGHTS_INTERNATIONAL);
                result.add(Stats.Type.DAYS_ABROAD);
                break;
            case DRIVING_STATS:
                result.add(Stats.Type.DRIVING_AVG_SPEED);
                result.add(Stats.Type.DRIVING_TIME);
                result.add(Stats.Type.DRIVING_EVENTS);
                result.add(Stats.Type.DRIVING_DISTANCE);
                break;
            case PHYSICAL_ACTIVITIES:
                result.add(Stats.Type.PHYSICAL_ACTIVITIES);
                result.add(Stats.Type.PHYSICAL_ACTIVITY_DURATION);
                break;
            case PHYSICAL_EXERCISES:
                result.add(Stats.Type.PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT);
                result.add(Stats.Type.PHYSICAL_EXERCISE_DURATION);
                result.add(Stats.Type.PHYSICAL_EXERCISE_TYPICAL_DURATION);
                result.add(Stats.Type.PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY);
                break;
            case SOCIALITE_1:
                result.add(Stats.Type.SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK);
                break;
            case TYPICAL_STEPS_PER_DAY:
                result.add(Stats.Type.STEPS_AVG_PER_WEEKDAY);
                break;
            case COMMUTING:
                result.add(Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK);
                result.add(Stats.Type.USUALLY_LEAVE_HOME_TO_WORK);
                result.add(Stats.Type.USUALLY_ENTER_WORK);
                result.add(Stats.Type.USUALLY_LEAVE_WORK);
                result.add(Stats.Type.HOME_TO_WORK_COMMUTE_TIME);
                result.add(Stats.Type.WORK_TO_HOME_COMMUTE_TIME);
                result.add(Stats.Type.COMMUTE_DISTANCE);
                break;
            case BRANDS:
                result.add(Stats.Type.BRAND_LAST_VISIT_DATE);
                result.add(Stats.Type.BRAND_FIRST_VISIT_DATE);
                result.add(Stats.Type.BRAND_VISIT_DURATION);
                result.add(Stats.Type.BRAND_VISIT_TYPICAL_DURATION);
                result.add(Stats.Type.BRAND_VISIT_TYPICAL_FREQUENCY);
                result.add(Stats.Type.BRAND_VISITS);
                break;
            case POI_VISITS:
                result.add(Stats.Type.POI_FIRST_VISIT_DATE);
                result.add(Stats.Type.POI_LAST_VISIT_DATE);
                result.add(Stats.Type.POI_VISIT_DURATION);
                result.add(Stats.Type.POI_VISIT_TYPICAL_DURATION);
                result.add(Stats.Type.POI_VISIT_TYPICAL_FREQUENCY);
                result.add(Stats.Type.POI_VISITS);
                break;
            case JEMA:
                result.add(Stats.Type.JEMA_NOTIFICATIONS);
                result.add(Stats.Type.JEMA_CLICKS);
                break;
            case USER_DEFINED:
                result.add(Stats.Type.USER_DEFINED_INTEGER);
                result.add(Stats.Type.USER_DEFINED_DECIMAL);
                result.add(Stats.Type.USER_DEFINED_STRING);
                break;
            // TRAVEL has its own case but adds no types, so its set is empty.
            case TRAVEL:
                break;
            case RIDES:
                result.add(Stats.Type.RIDE_DISTANCE);
                result.add(Stats.Type.RIDE_EVENTS);
                result.add(Stats.Type.RIDE_DURATION);
                result.add(Stats.Type.RIDE_TYPICAL_DISTANCE);
                result.add(Stats.Type.RIDE_DAYS_TYPICAL_FREQUENCY);
                result.add(Stats.Type.RIDE_TYPICAL_DURATION);
                result.add(Stats.Type.RIDE_TYPICAL_FREQUENCY);
                break;
            case APP_SESSION:
                result.add(Stats.Type.APP_SESSIONS);
                result.add(Stats.Type.APP_SESSION_LAST_DATE);
                result.add(Stats.Type.APP_SESSION_DAYS_TYPICAL_FREQUENCY);
                result.add(Stats.Type.APP_SESSION_TYPICAL_FREQUENCY);
                result.add(Stats.Type.APP_SESSION_DURATION);
                result.add(Stats.Type.APP_SESSION_DAYS);
                result.add(Stats.Type.APP_SESSION_TYPICAL_DURATION);
                break;
            case BRAND_G_VISIT:
                result.add(Stats.Type.BRAND_GEOFENCE_VISITS);
                result.add(Stats.Type.BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY);
                result.add(Stats.Type.BRAND_GEOFENCE_VISIT_TYPICAL_DURATION);
                result.add(Stats.Type.BRAND_GEOFENCE_LAST_VISIT_DATE);
                result.add(Stats.Type.BRAND_GEOFENCE_FIRST_VISIT_DATE);
                // BRAND_VISITS also appears under BRANDS, so the sets of the two groups overlap.
                // POI_VISITS is shared the same way between POI_VISITS and POI_G_VISIT.
                result.add(Stats.Type.BRAND_VISITS);
                break;
            case POI_G_VISIT:
                result.add(Stats.Type.POI_GEOFENCE_VISITS);
                result.add(Stats.Type.POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY);
                result.add(Stats.Type.POI_GEOFENCE_VISIT_TYPICAL_DURATION);
                result.add(Stats.Type.POI_GEOFENCE_LAST_VISIT_DATE);
                result.add(Stats.Type.POI_GEOFENCE_FIRST_VISIT_DATE);
                result.add(Stats.Type.POI_VISITS);
                break;
            // These three labels fall through to the end of the switch with no statements, so each
            // returns an empty set.
            case HAS_KIDS:
            case USER_NIGHTLY_RESTING_TIME:
            case LAST_RETURN_TIME_TO_HOME:
        }
        return result;
    }

    /**
     * @param name - String value corresponding to getValue()
     * @return Microsegments group name or null if not found
     */
    @Nullable
    public static MicrosegmentGroup getByName(String name) throws IllegalArgumentException {
        // Scans values() in declaration order and returns the first match. Every constant's string
        // is different, so at most one can match.
        for (MicrosegmentGroup group : MicrosegmentGroup.values()) {
            // equals is called on the argument, so a null name throws NullPointerException. The
            // match is exact and case-sensitive: "POIVisits" returns POI_VISITS, while
            // "POI_VISITS" or "poivisits" returns null.
            if (name.equals(group.mValue)) {
                return group;
            }
        }
        // An unknown name throws nothing and ends here, so callers must handle a null result.
        return null;
    }
}
