/*
 * Turns an optional location, a timestamp and three activity codes into an ActivityInVehicleEvent,
 * passing fixed values for the remaining constructor arguments.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.poi.Point;

import javax.inject.Inject;

public final class ActivityEventFactory {
    /**
     * A null location gives a null Point rather than an exception, so a caller with no location
     * fix still gets an event.
     */
    public static ActivityInVehicleEvent createEvent(@Nullable Location location, long timeStamp, int activityType, int cameFromActivityType, int detectedActivityConfidenceLevel) {
        Point point;
        if (location != null) {
            point = new Point(location.getLatitude(), location.getLongitude());
        } else {
            point = null;
        }
        return new ActivityInVehicleEvent(0L, timeStamp, point, 16L, activityType, cameFromActivityType, detectedActivityConfidenceLevel, 0);
    }

    /**
     * Callers use the static createEvent, but this constructor lets the injector build an
     * instance.
     */
    @Inject
    public ActivityEventFactory() {
    }
}
