package com.fenronor.jedai.plugin.utils;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

/**
 * Helpers shared by the plug-ins.
 */
public final class Utils {

    private static final double KM_PER_NAUTICAL_MILE = 1.852;
    private static final double KM_PER_MILE = 1.609344;

    private Utils() {
    }

    /**
     * The great-circle distance between two points given in degrees, in the unit asked: "K"
     * kilometres, "N" nautical miles, anything else statute miles.
     */
    public static double distance(double latitude1, double longitude1, double latitude2, double longitude2, String unit) {
        double kilometres = SphericalUtil.computeDistanceBetweenMeters(new Point(latitude1, longitude1),
                new Point(latitude2, longitude2)) / 1000.0;
        if ("K".equals(unit)) {
            return kilometres;
        }
        if ("N".equals(unit)) {
            return kilometres / KM_PER_NAUTICAL_MILE;
        }
        return kilometres / KM_PER_MILE;
    }
}
