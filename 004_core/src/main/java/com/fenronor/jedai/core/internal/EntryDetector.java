/*
 * Geofence detector for personal places that accepts a location only when the inherited time check
 * passes and the device is not moving fast. It then reports whether the fix lies within the
 * configured distance of the geofence centre.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.PersonalPlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

public final class EntryDetector extends GeofenceDetector<PersonalPlaceDetectorConfig> {

    protected EntryDetector(@NonNull PersonalPlaceDetectorConfig config, @NonNull String name) {
        super(config, name);
    }

    @Override
    public boolean matches(@NonNull Location location) {
        boolean timeFilter = super.matches(location);
        // 16.666 m/s is about 60 km/h.
        boolean isShortTripFilter = !location.hasSpeed() ||
                location.getSpeed() < 16.666;
        // A fix without speed counts as slow, so only a known speed of 16.666 m/s or more rejects
        // it.
        return timeFilter && isShortTripFilter;
    }

    @NonNull
    @Override
    public Clusters.Result evaluate(@NonNull Location location, @NonNull GeofencePlace geofence) {
        Point point = new Point(location.getLatitude(), location.getLongitude());
        GeofencePoint geofencePoint = geofence.getGeofencePoint();
        double distance = geofencePoint == null ? Double.MAX_VALUE :
                SphericalUtil.computeDistanceBetweenMeters(point, geofencePoint.getCenter());

        // With no geofence point the distance is Double.MAX_VALUE, which is never below the limit.
        // For example, a limit of 100 and a distance of 80 give Result(true, 80).
        return new Clusters.Result(distance < config.getDistance(), Math.max(0, distance));
    }
}
