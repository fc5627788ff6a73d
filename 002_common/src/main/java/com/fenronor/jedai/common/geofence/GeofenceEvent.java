package com.fenronor.jedai.common.geofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Point;

/**
 * This class represents an enter or exit event of a geofence place.
 */

public class GeofenceEvent extends JedAIEvent {

    /**
     * All fields are final, but the place and center objects are shared references, not copies.
     */
    private final GeofencePlace mPlace;
    private final String mSource;
    private final double mDistance;
    private final long mDuration;

    /**
     * Create an instance of GeofenceEvent
     *
     * @param timestamp  The timestamp that the event occurred at
     * @param source  The source of the event
     * @param center The location of the event
     * @param place The place that the geofence event occurred
     * @param distance The distance in meters to the place
     * @param isEnterEvent  True for enter event, false otherwise.
     * @param duration The duration of the event.
     */
    public GeofenceEvent(long timestamp, String source,  @NonNull Point center, @NonNull GeofencePlace place, double distance, boolean isEnterEvent, long duration) {
        // event type: 4 for enter, 8 for exit
        super(timestamp, center, isEnterEvent ? 4L : 8L);
        // Values are stored as given: source may be null, and distance and duration get no range
        // check.
        this.mPlace = place;
        this.mSource = source;
        this.mDistance = distance;
        this.mDuration = duration;
    }

    /**
     * The source of the event.
     */
    public String getSource() {
        return mSource;
    }

    /**
     * The place that the event occurred at
     */
    public GeofencePlace getPlace() {
        return mPlace;
    }


    /**
     * The distance in meters to the place.
     */
    public double getDistance() {
        return mDistance;
    }

    /**
     * The duration of the event.
     */
    public long getDuration() {
        return mDuration;
    }


}
