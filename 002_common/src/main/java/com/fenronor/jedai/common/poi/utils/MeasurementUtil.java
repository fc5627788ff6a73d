/*
 * Static geometry helpers for points and polygons that delegate the spherical math to
 * SphericalUtil and PolyUtil and wrap it with null handling. Null inputs give fixed results rather
 * than exceptions: Double.MAX_VALUE for distances, 0 for area and false for containment.
 */
package com.fenronor.jedai.common.poi.utils;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;

import java.util.ArrayList;
import java.util.List;

public class MeasurementUtil {
    public static double getDistance(@Nullable Point pointFrom, @Nullable Point pointTo) {
        if (pointFrom != null && pointTo != null) {
            return SphericalUtil.computeDistanceBetweenMeters(pointFrom, pointTo);
        } else {
            // Double.MAX_VALUE stands for "unknown distance", so a null point always compares as
            // farthest.
            return Double.MAX_VALUE;
        }
    }

    public static double getAreaOfPoly(@Nullable Polygon polygon) {
        if (polygon == null) return 0;

        // Copied so that closing the ring below does not add a vertex to the polygon's own list.
        List<Point> points = new ArrayList<>(polygon.getVertexes());

        // Repeats the first vertex to close the ring; this needs at least one vertex, since get(0)
        // throws on an empty list.
        points.add(points.get(0));

        return SphericalUtil.computeAreaSquareMeters(points);
    }

    public static boolean getIsInsidePoly(@Nullable Polygon polygon, @Nullable Point point) {
        if (polygon != null && point != null) {
            return polygon.contains(point);
        } else {
            return false;
        }
    }

    /**
     * Takes the smallest distance from the point to any polygon edge, including the closing edge
     * from the last vertex back to the first; with vertexes A, B, C it checks AB, BC and CA.
     */
    public static double getDistanceFromPoly(@Nullable Polygon polygon, @Nullable Point point) {
        if (polygon != null && point != null) {
            // -1 marks "no edge measured yet"; if the polygon has no vertexes the loop never runs
            // and -1 is returned.
            double minDistanceFromPoly = -1;

            List<Point> vertexes = polygon.getVertexes();

            for (int index = 0; index < vertexes.size(); index++) {
                Point sourcePoint = vertexes.get(index);
                int destinationIndex = index + 1;

                if (destinationIndex >= vertexes.size()) {
                    destinationIndex = 0;
                }

                Point destinationPoint = vertexes.get(destinationIndex);
                double distanceFromNode = PolyUtil.distanceToLineMeters(point, sourcePoint, destinationPoint);

                if (minDistanceFromPoly == -1 || distanceFromNode < minDistanceFromPoly) {
                    minDistanceFromPoly = distanceFromNode;
                }
            }

            return minDistanceFromPoly;
        } else {
            return Double.MAX_VALUE;
        }
    }
}
