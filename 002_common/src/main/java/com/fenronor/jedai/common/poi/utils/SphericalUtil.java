package com.fenronor.jedai.common.poi.utils;

import com.fenronor.jedai.common.poi.Point;

import java.util.List;

/**
 * Distances and areas on the earth taken as a sphere.
 */
public class SphericalUtil {

    static final double EARTH_RADIUS_METERS = 6371009;

    /**
     * Great-circle distance by the haversine formula.
     */
    public static double computeDistanceBetweenMeters(Point from, Point to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(to.getLongitude() - from.getLongitude()) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Area of the ring through the given points; a closing point equal to the first adds nothing.
     */
    public static double computeAreaSquareMeters(List<Point> path) {
        double sum = 0;
        int size = path.size();
        for (int i = 0; i < size; i++) {
            Point a = path.get(i);
            Point b = path.get((i + 1) % size);
            sum += Math.toRadians(b.getLongitude() - a.getLongitude())
                    * (2 + Math.sin(Math.toRadians(a.getLatitude())) + Math.sin(Math.toRadians(b.getLatitude())));
        }
        return Math.abs(sum * EARTH_RADIUS_METERS * EARTH_RADIUS_METERS / 2);
    }
}
