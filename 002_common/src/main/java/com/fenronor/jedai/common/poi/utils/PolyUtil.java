package com.fenronor.jedai.common.poi.utils;

import com.fenronor.jedai.common.poi.Point;

/**
 * Distances from a point to the sides of a polygon.
 */
public class PolyUtil {

    /**
     * Distance from p to the segment from a to b. The closest point of the segment is found on a
     * local flat projection around p, then measured on the sphere.
     */
    public static double distanceToLineMeters(Point p, Point a, Point b) {
        double scale = Math.cos(Math.toRadians(p.getLatitude()));
        double ax = (a.getLongitude() - p.getLongitude()) * scale;
        double ay = a.getLatitude() - p.getLatitude();
        double bx = (b.getLongitude() - p.getLongitude()) * scale;
        double by = b.getLatitude() - p.getLatitude();
        double dx = bx - ax;
        double dy = by - ay;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSquared));
        Point closest = new Point(a.getLatitude() + t * (b.getLatitude() - a.getLatitude()),
                a.getLongitude() + t * (b.getLongitude() - a.getLongitude()));
        return SphericalUtil.computeDistanceBetweenMeters(p, closest);
    }
}
