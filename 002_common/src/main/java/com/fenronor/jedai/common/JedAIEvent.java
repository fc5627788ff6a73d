package com.fenronor.jedai.common;

import android.support.annotation.Nullable;

import com.fenronor.jedai.common.poi.Point;

/**
 * Base of all engine events. Type constants are distinct bits, so they can be OR-ed into
 * EventConfig.onEventTypes, e.g. ACTIVITY_START | ACTIVITY_END = 0x30.
 */
public abstract class JedAIEvent {
	/** 
	 * Invokes when user has started to visit POI.<br>
	 * */
	 public static final long VISIT_START_EVENT_TYPE = 0x1L;
	
	/** 
	 * Invokes when user finished visiting POI.<br>
	 * */
	 public static final long VISIT_END_EVENT_TYPE = 0x2L;
	
	/** 
	 * Invokes when user entered some 'raw' location.<br>
	 * */
	 public static final long GEOFENCE_ENTER_EVENT_TYPE = 0x4L;
	
	/** 
	 * Invokes when user exited some 'raw' location.<br>
	 * */
	 public static final long GEOFENCE_EXIT_EVENT_TYPE = 0x8L;

     /**
	  * Invokes when activity was started.
	  */
	 public static final long ACTIVITY_START_EVENT_TYPE = 0x10L;
	
	/** 
	 * Invokes when activity was stopped.
	 * */
	 public static final long ACTIVITY_END_EVENT_TYPE = 0x20L;

	private long mEventTimestamp;
	private Point mLocation;
	private long mEventType;

    /**
     * eventType should be one of the *_EVENT_TYPE bits. ActivityEvent picks start or end from its
     * isStart flag.
     */
    protected JedAIEvent(long eventTimestamp, Point location, long eventType) {
        mEventTimestamp = eventTimestamp;
        mLocation = location;
        mEventType = eventType;
    }

	/** 
	 * Returns event's timestamp, represented as epoch. <br>
	 * */
    public long getTimestamp() {
		return mEventTimestamp;
	}

	/** 
	 * Returns POI's {@link Point location}. Optional value, {@code null} can be returned in some cases. <br>
	 * */
	@Nullable
	public Point getLocation() {
		return mLocation;
	}

	/** 
	 * Returns event type. <br>
	 * */
	public long getType() {
		return mEventType;
	}
}
