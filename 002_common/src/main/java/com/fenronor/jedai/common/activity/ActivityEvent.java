package com.fenronor.jedai.common.activity;

import android.support.annotation.NonNull;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Point;

/**
 * Activity types are distinct bits (1, 2, 4 … 64), so they fit the long mask in
 * EventConfig.hasActivityType, e.g. WALKING | RUNNING = 48.
 */
public class ActivityEvent extends JedAIEvent{
    /** Activity type UNDEFINED = 1 */
    public static final int UNDEFINED = 1;
    /** Activity type STATIONARY = 2 */
    public static final int STATIONARY = 2;
    /** Activity type IN_VEHICLE = 4 */
    public static final int IN_VEHICLE = 4;
    /** Activity type CYCLING = 8 */
    public static final int CYCLING = 8;
    /** Activity type WALKING = 16 */
    public static final int WALKING = 16;
    /** Activity type RUNNING = 32 */
    public static final int RUNNING = 32;
    /** Activity type SLEEPING = 64 */
    public static final int SLEEPING = 64;
    /** There is no confidence in activity detection. */
    public static final int CONFIDENCE_NONE = 0;
    /** Activity detection is good, but it worth re-checking */
    public static final int CONFIDENCE_LOW = 1;
    /** Activity detection is reliable */
    public static final int CONFIDENCE_HIGH = 2;
    private final int mConfidence;
    private final int mActivity;
    private final boolean mIsStart;
    private final long mActivityId;

    /**
     * Any value that is not a single known type, including UNDEFINED and combined masks like 48,
     * maps to "UNDEFINED".
     */
    public static String activityToString(int activityType) {
        switch (activityType) {
            case STATIONARY: return "STATIONARY";
            case IN_VEHICLE: return "IN_VEHICLE";
            case CYCLING: return "CYCLING";
            case WALKING: return "WALKING";
            case RUNNING: return "RUNNING";
            case SLEEPING: return "SLEEPING";
            default: return "UNDEFINED";
        }
    }

    /**
     * isStart picks the event type: ACTIVITY_START_EVENT_TYPE (0x10) or ACTIVITY_END_EVENT_TYPE
     * (0x20). confidence and activityType are stored unchecked.
     */
    public ActivityEvent(long timestamp, Point point, boolean isStart, int confidence, int activityType) {
        super(timestamp, point, isStart ? ACTIVITY_START_EVENT_TYPE : ACTIVITY_END_EVENT_TYPE);
        mConfidence = confidence;
        mActivity = activityType;
        mIsStart = isStart;
        mActivityId = 0L;
    }

    /**
     * An event of the activity with the given id; eventType is ACTIVITY_START_EVENT_TYPE or
     * ACTIVITY_END_EVENT_TYPE.
     */
    public ActivityEvent(long activityId, long timestamp, Point point, long eventType, int confidence, int activityType) {
        super(timestamp, point, eventType);
        mConfidence = confidence;
        mActivity = activityType;
        mIsStart = eventType == ACTIVITY_START_EVENT_TYPE;
        mActivityId = activityId;
    }

    public long getActivityId() {
        return mActivityId;
    }

    public boolean isStart() {
        return mIsStart;
    }

    /**
     * Returns activity type confidence. One of {@link #CONFIDENCE_NONE}, {@link #CONFIDENCE_LOW} or {@link #CONFIDENCE_HIGH}.
     */
    public int getConfidence() {
        return mConfidence;
    }

    /**
     * Returns activity type. One of {@link #UNDEFINED}, {@link #STATIONARY}, {@link #IN_VEHICLE}, {@link #CYCLING},
     * {@link #WALKING}, {@link #RUNNING} or {@link #SLEEPING}.
     */
    public int getActivityType() {
        return mActivity;
    }

    /**
     * Prints only the activity name, e.g. "WALKING"; timestamp, location and confidence are left
     * out.
     */
    @Override
    @NonNull
    public String toString() {
        return activityToString(mActivity);
    }
}
