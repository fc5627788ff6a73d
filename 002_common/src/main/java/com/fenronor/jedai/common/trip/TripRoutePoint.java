/*
 * Adds a timestamp to a Point. Trip.getTripRoutePoints fills that timestamp from each row's
 * LocationTime. equals and hashCode come from Point, so two route points with the same coordinates
 * are equal whatever their timestamps.
 */
package com.fenronor.jedai.common.trip;

import android.support.annotation.NonNull;

import com.fenronor.jedai.common.poi.Point;

public class TripRoutePoint extends Point {

    private long mTimestamp;

    public TripRoutePoint(long timestamp, double latitude, double longitude) {
        super(latitude, longitude);
        mTimestamp = timestamp;
    }

    /**
     * All three values start at zero.
     */
    public TripRoutePoint() {
        this(0, 0, 0);
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @NonNull
    @Override
    public String toString() {
        return "TripRoutePoint{" +
                "mTimestamp=" + mTimestamp +
                super.toString() +
                '}';
    }
}
