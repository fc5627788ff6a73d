package com.fenronor.jedai.plugin.utils;

/**
 * Helpers shared by the plug-ins.
 */
public final class Utils {

    private static final double EARTH_RADIUS_KM = 6371.0088;
    private static final double KM_PER_NAUTICAL_MILE = 1.852;
    private static final double KM_PER_MILE = 1.609344;

    private Utils() {
    }

    /**
     * The great-circle (haversine) distance between two points given in degrees, in the unit
     * asked: "K" kilometres, "N" nautical miles, anything else statute miles.
     */
    public static double distance(double latitude1, double longitude1, double latitude2, double longitude2, String unit) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLatitude / 2) * Math.sin(dLatitude / 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2))
                * Math.sin(dLongitude / 2) * Math.sin(dLongitude / 2);
        double kilometres = 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(a)));
        if ("K".equals(unit)) {
            return kilometres;
        }
        if ("N".equals(unit)) {
            return kilometres / KM_PER_NAUTICAL_MILE;
        }
        return kilometres / KM_PER_MILE;
    }
}
