/*
 * Geometry helpers for geofence places, plus a small scheduler bound to an injected main Handler.
 * The static methods derive a bounding circle from a polygon's latitude and longitude extremes and
 * test whether a place lies inside a rectangle given by two corner points. Others collect provider
 * identifiers and order places by area or visits by enter time. Containment checks reuse
 * boundingCircleOf to reduce a polygon place to one center point. The instance methods run a task
 * immediately when already on the handler's thread and otherwise post it.
 */
package com.fenronor.jedai.core.geofence;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class GeofenceUtils
{

    private Handler handler;
    
    
    public GeofenceUtils()
    {
        
    }

    /**
     * Retrieves bounding circle of polygon.
     *
     * @param polygon polygon to evaluate
     * @return bounding circle (non-null)
     */
    @NonNull
    public static BoundingCircle boundingCircleOf(@NonNull Polygon polygon) {
        // min and max latitude and longitude of all vertexes in polygon
        double x0 = Double.MAX_VALUE, y0 = Double.MAX_VALUE, x1 = - Double.MAX_VALUE, y1 = - Double.MAX_VALUE;
        // Every vertex widens the latitude range x0..x1 and the longitude range y0..y1; with no
        // vertexes the extremes stay at plus and minus Double.MAX_VALUE.
        for (Point vertex : (List<Point>) (List) polygon.getVertexes()) {
            x0 = Math.min(x0, vertex.getLatitude());
            y0 = Math.min(y0, vertex.getLongitude());
            x1 = Math.max(x1, vertex.getLatitude());
            y1 = Math.max(y1, vertex.getLongitude());
        }
        // Corners of the box, with latitude as the vertical axis: upperLeft is max latitude and
        // min longitude, and lowerRight is min latitude and max longitude.
        Point upperLeft = new Point(x1, y0);
        Point upperRight = new Point(x1, y1);
        Point lowerLeft = new Point(x0, y0);
        Point lowerRight = new Point(x0, y1);
        Triangle triangle = new Triangle(upperLeft, upperRight, lowerLeft);
        // The center takes the middle latitude from A and C and the middle longitude from A and B;
        // for latitudes 10..12 and longitudes 20..24 it is (11, 22).
        Point center = new Point(
                (triangle.vertexA.getLatitude() + triangle.vertexC.getLatitude()) / 2d,
                (triangle.vertexA.getLongitude() + triangle.vertexB.getLongitude()) / 2d);
        // The radius is the longer of the top edge A to B and the left edge A to C, measured in
        // meters on the sphere.
        double radius = Math.max(
                SphericalUtil.computeDistanceBetweenMeters(triangle.vertexA, triangle.vertexB),
                SphericalUtil.computeDistanceBetweenMeters(triangle.vertexA, triangle.vertexC));
        return new BoundingCircle(center, radius);
    }

    @NonNull
    public static Set<String> identifiersOf(@NonNull Set<BasePlaceProviderConfig> config) {
        // Duplicate identifiers collapse into one entry, and an empty config yields an empty set.
        Set<String> identifiers = new HashSet<>();
        for (BasePlaceProviderConfig item: config) {
            identifiers.add(item.getIdentifier());
        }
        return identifiers;
    }

    public static boolean containsPlace(@Nullable Point point1, @Nullable Point point2, @Nullable GeofencePlace place) {
        if (point1 == null || point2 == null) {
            return false;
        }
        // point1 and point2 are opposite corners, and the other two vertices each share one
        // coordinate with them. So point1 (0,0) and point2 (2,3) give vertices (0,0), (0,3),
        // (2,3), (2,0) in order around the box.
        Point lower = point1;
        Point up = new Point(point1.getLatitude(), point2.getLongitude());
        Point right = new Point(point2.getLatitude(), point1.getLongitude());
        Point left = point2;
        Polygon bound = new Polygon.Builder()
                .addVertex(lower)
                .addVertex(up)
                .addVertex(left)
                .addVertex(right)
                .close()
                .build();
        return polygonContainsPlace(bound, place);
    }

    private static boolean polygonContainsPlace(@Nullable Polygon polygon, @Nullable GeofencePlace place) {
        if (polygon == null || place == null) {
            return false;
        }
        // A circular place is tested by its center and takes precedence if a polygon is also set.
        // A polygon place is tested by the center of its bounding box, not by its outline.
        if (place.getGeofencePoint() != null) {
            return polygon.contains(place.getGeofencePoint().getCenter());
        }
        if(place.getPolygon() != null) {
            Point center = boundingCircleOf(place.getPolygon()).getCenter();
            return polygon.contains(center);
        }
        return false;
    }

    public static final class BoundingCircle extends GeofencePoint {

        public BoundingCircle(@NonNull Point center, double radius) {
            super(center, radius);
        }
    }

    public static final class PlaceAreaComparator implements Comparator<GeofencePlace> {

        @Override
        public int compare(GeofencePlace place1, GeofencePlace place2) {
            return Double.compare(getGeofencePlaceArea(place1), getGeofencePlaceArea(place2));
        }

        /**
         * Null places and places with neither shape count as area 0, so they sort ahead of any
         * place with a positive area.
         */
        private double getGeofencePlaceArea(@Nullable GeofencePlace place) {
            if (place == null) {
                return 0;
            }
            if (place.getGeofencePoint() != null) {
                // Circle area is pi times radius squared; a radius of 10 gives about 314.16.
                double radius = place.getGeofencePoint().getRadius();
                return Math.PI * radius * radius;
            } else if (place.getPolygon() != null) {
                return MeasurementUtil.getAreaOfPoly(place.getPolygon());
            }
            return 0;
        }
    }

    public static final class VisitEnterComparator implements Comparator<GeofenceVisit> {

        @Override
        public int compare(GeofenceVisit visit1, GeofenceVisit visit2) {
            // Orders visits by ascending enter time, read straight from the field.
            return Long.compare(visit1.mEnterTimestamp, visit2.mEnterTimestamp);
        }
    }

    public static final class Triangle {

        /**
         * Package-visible so boundingCircleOf can read the corners directly.
         */
        final Point vertexA, vertexB, vertexC;
        public Triangle(@NonNull Point vertexA, @NonNull Point vertexB, @NonNull Point vertexC) {
            this.vertexA = vertexA;
            this.vertexB = vertexB;
            this.vertexC = vertexC;
        }

    }

    /**
     * Injected constructor that supplies the handler named main, which postOrRun depends on.
     */
    @Inject
    public GeofenceUtils(@Named("main") Handler handler)
    {
        this.handler = handler;
    }

    public void runOnHandler(Runnable r)
    {
        // Passes false, so a task called from the handler's thread runs at once.
        postOrRun(r, false);
    }

    public final void postOrRun(Runnable r, boolean checkLock)
    {
        // Runs inline only when the caller is on the handler's looper and checkLock is false; with
        // checkLock true the task is always queued, even from that thread.
        if ((Looper.myLooper() == handler.getLooper())
                && !checkLock)
            r.run();
        else
            handler.post(r);
    }
}
