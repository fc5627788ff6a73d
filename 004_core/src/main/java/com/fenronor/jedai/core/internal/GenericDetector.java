package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

/**
 * Detector for GenericPlaceDetectorConfig (no class of the SDK was left for it): a circular place
 * without a radius of its own gets the config radius; the location is inside when its distance to
 * the place's edge (0 inside a polygon) is below the config distance.
 */
public final class GenericDetector extends GeofenceDetector<GenericPlaceDetectorConfig> {

    GenericDetector(@NonNull GenericPlaceDetectorConfig config, @NonNull String name) {
        super(config, name);
    }

    @NonNull
    @Override
    public Clusters.Result evaluate(@NonNull Location location, @NonNull GeofencePlace geofence) {
        Point point = new Point(location.getLatitude(), location.getLongitude());
        GeofencePoint geofencePoint = geofence.getGeofencePoint();
        Polygon polygon = geofence.getPolygon();
        double distance;
        if (geofencePoint != null) {
            double radius = geofencePoint.getRadius() > 0 ? geofencePoint.getRadius() : config.getRadius();
            distance = SphericalUtil.computeDistanceBetweenMeters(point, geofencePoint.getCenter()) - radius;
        } else if (polygon != null) {
            distance = MeasurementUtil.getIsInsidePoly(polygon, point) ? 0 : MeasurementUtil.getDistanceFromPoly(polygon, point);
        } else {
            distance = Double.MAX_VALUE;
        }
        return new Clusters.Result(distance < config.getDistance(), Math.max(0, distance));
    }
}
