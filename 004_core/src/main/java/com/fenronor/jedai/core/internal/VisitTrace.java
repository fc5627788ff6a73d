/*
 * Groups timestamped locations into a trace and offers static geometry helpers for geofence
 * places. A trace starts from one visit. addVisit accepts later visits only while they lie within
 * 50,000 m of the first location and the given angle is below 180, and isTripEnded turns true once
 * more than two visits span over five minutes. Nested comparators order visits by enter time and
 * places by area. computeBoundingCircle supplies the center that isPlaceInBounds tests when a
 * place is a polygon rather than a point.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.core.geofence.GeofenceVisit;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class VisitTrace {

    /**
     * Kept in insertion order. The first entry anchors both distance checks and start time, and
     * the Long part is what removeVisit matches. It stays null after the no-argument constructor,
     * so the instance methods need a trace built from a first visit.
     */
    public List<Pair<Long, Location>> visits;

    /**
     * Compared against Location.distanceTo, which returns meters. It is set only in the private
     * constructor, so it stays 0 after the no-argument constructor.
     */
    private double distanceLimit;

    public VisitTrace() {
    }

    /**
     * The byte is ignored; it gives this public constructor a signature distinct from the private
     * one.
     */
    public VisitTrace(Pair<Long, Location> firstVisit, byte unused) {
        this(firstVisit);
    }

    private VisitTrace(Pair<Long, Location> firstVisit) {
        visits = new ArrayList<>();
        distanceLimit = 50000;
        visits.add(firstVisit);
    }

    /**
     * Start time is the Location's own time in milliseconds, not the Pair's Long. An empty list
     * leads to a NullPointerException.
     */
    public final long getStartTime() {
        return (visits.size() > 0 ? visits.get(0) : null).second.getTime();
    }

    @Nullable
    public final Pair<Long, Location> getLastVisit() {
        if (visits.size() > 0) {
            return visits.get(visits.size() - 1);
        }
        return null;
    }

    /**
     * Distance is always measured to the first visit, not the last, so a trace never spreads
     * beyond 50 km of its start. Example: a visit 49,999 m away with angle 90 is added, while
     * 50,000 m or angle 180 is rejected. No lower bound is checked on angle.
     */
    public final boolean addVisit(Pair<Long, Location> visit, double angle) {
        Location location;
        if ((location = visit.second).distanceTo((visits.size() > 0 ? visits.get(0) : null).second) < distanceLimit && angle < 180) {
            visits.add(visit);
            return true;
        }
        return false;
    }

    /**
     * Only the first visit whose Long equals id is removed, so duplicates remain. A null id
     * matches no non-null Long.
     */
    public final boolean removeVisit(Long id) {
        for (Iterator<Pair<Long, Location>> iterator = visits.iterator(); iterator.hasNext(); ) {
            if (iterator.next().first.equals(id)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Three corners of an axis-aligned box, which are enough to derive its center, width and
     * height.
     */
    public static final class Corners {
        // max latitude, min longitude
        final Point topLeft;

        // max latitude, max longitude
        final Point topRight;

        // min latitude, min longitude
        final Point bottomLeft;

        public Corners(@NonNull Point topLeft, @NonNull Point topRight, @NonNull Point bottomLeft) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
        }
    }

    public static final class EnterTimeComparator implements Comparator<GeofenceVisit> {
        @Override
        public int compare(GeofenceVisit geofenceVisit1, GeofenceVisit geofenceVisit2) {
            // Ascending by enter time. Long.compare avoids the overflow that subtracting the
            // timestamps could cause.
            return Long.compare(geofenceVisit1.mEnterTimestamp, geofenceVisit2.mEnterTimestamp);
        }
    }

    public static final class AreaComparator implements Comparator<GeofencePlace> {
        @Override
        public int compare(GeofencePlace geofencePlace1, GeofencePlace geofencePlace2) {
            // A null place, or one with neither point nor polygon, counts as area 0 and sorts
            // first. A circle with radius 10 scores about 314.16.
            return Double.compare(areaOf(geofencePlace1), areaOf(geofencePlace2));
        }

        private static double areaOf(GeofencePlace geofencePlace) {
            if (geofencePlace != null) {
                if (geofencePlace.getGeofencePoint() != null) {
                    // A = PI*(r^2)
                    double radius = geofencePlace.getGeofencePoint().getRadius();
                    return Math.PI * radius * radius;
                } else if (geofencePlace.getPolygon() != null) {
                    return MeasurementUtil.getAreaOfPoly(geofencePlace.getPolygon());
                }
            }
            return 0;
        }
    }

    /**
     * GeofencePoint subtype that marks circles derived from polygons by computeBoundingCircle.
     */
    public static final class BoundingCircle extends GeofencePoint {

        public BoundingCircle(@NonNull Point center, double radius) {
            super(center, radius);
        }
    }

    @NonNull
    public static BoundingCircle computeBoundingCircle(@NonNull Polygon polygon) {
        double minLatitude = Double.MAX_VALUE;
        double minLongitude = Double.MAX_VALUE;
        // -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive double and
        // would break the max search for negative coordinates.
        double maxLatitude = -Double.MAX_VALUE;
        double maxLongitude = -Double.MAX_VALUE;
        for (Point point : polygon.getVertexes()) {
            minLatitude = Math.min(minLatitude, point.getLatitude());
            minLongitude = Math.min(minLongitude, point.getLongitude());
            maxLatitude = Math.max(maxLatitude, point.getLatitude());
            maxLongitude = Math.max(maxLongitude, point.getLongitude());
        }
        Point topLeft = new Point(maxLatitude, minLongitude);
        Point topRight = new Point(maxLatitude, maxLongitude);
        Point bottomLeft = new Point(minLatitude, minLongitude);
        // bottom-right corner, not used for the circle
        new Point(minLatitude, maxLongitude);
        Corners corners = new Corners(
                topLeft,
                topRight,
                bottomLeft
        );
        Point center = new Point(
                (corners.topLeft.getLatitude() + corners.bottomLeft.getLatitude()) / 2,
                (corners.topLeft.getLongitude() + corners.topRight.getLongitude()) / 2
        );
        double radius = Math.max(
                SphericalUtil.computeDistanceBetweenMeters(corners.topLeft, corners.topRight),
                SphericalUtil.computeDistanceBetweenMeters(corners.topLeft, corners.bottomLeft)
        );
        return new BoundingCircle(center, radius);
    }

    @NonNull
    public static Set<String> collectIdentifiers(@NonNull Set<BasePlaceProviderConfig> providerConfigs) {
        Set<String> identifiers = new HashSet<>();
        for (BasePlaceProviderConfig config : providerConfigs) {
            identifiers.add(config.getIdentifier());
        }
        return identifiers;
    }

    /**
     * Builds the rectangle from topLeft and bottomRight and returns false if either corner is
     * null. Only the place's center is tested, so a place overlapping the edge counts as inside
     * when its center does.
     */
    public static boolean isPlaceInBounds(@Nullable Point topLeft, @Nullable Point bottomRight, @Nullable GeofencePlace place) {
        if (topLeft == null || bottomRight == null) {
            return false;
        }

        Point topRightCorner = new Point(topLeft.getLatitude(), bottomRight.getLongitude());
        Point bottomLeftCorner = new Point(bottomRight.getLatitude(), topLeft.getLongitude());

        Polygon bounds = new Polygon.Builder()
                .addVertex(topLeft)
                .addVertex(topRightCorner)
                .addVertex(bottomRight)
                .addVertex(bottomLeftCorner)
                .close()
                .build();

        return polygonContainsPlace(bounds, place);
    }

    private static boolean polygonContainsPlace(@Nullable Polygon polygon, @Nullable GeofencePlace place) {
        if (polygon == null || place == null) {
            return false;
        }

        if (place.getGeofencePoint() != null) {
            return polygon.contains(place.getGeofencePoint().getCenter());
        } else if (place.getPolygon() != null) {
            // A polygon place is represented by the center of its bounding box.
            return polygon.contains(computeBoundingCircle(place.getPolygon()).getCenter());
        } else {
            return false;
        }
    }

    public final boolean isTripEnded() {
        // Example: three visits with the last at start plus 300,001 ms gives true; exactly 300,000
        // ms, or only two visits, gives false.
        return (visits.size() > 2 && (getLastVisit().second.getTime() - getStartTime()) > 5 * 60 * 1000);
    }

}
