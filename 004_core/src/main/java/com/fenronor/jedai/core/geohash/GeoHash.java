package com.fenronor.jedai.core.geohash;

import android.location.Location;

/**
 * Stand-in for the missing geohash encoder of the SDK: the standard base-32 geohash of a
 * position, with the number of characters given.
 */
public final class GeoHash {

    private static final char[] BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz".toCharArray();

    private GeoHash() {
    }

    public static String getSize1(Location location, int length) {
        return encodeHash(location.getLatitude(), location.getLongitude(), length);
    }

    public static String encodeHash(double latitude, double longitude, int length) {
        double minLat = -90.0, maxLat = 90.0, minLon = -180.0, maxLon = 180.0;
        StringBuilder hash = new StringBuilder(length);
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (hash.length() < length) {
            if (even) {
                double mid = (minLon + maxLon) / 2;
                if (longitude >= mid) {
                    ch = (ch << 1) | 1;
                    minLon = mid;
                } else {
                    ch = ch << 1;
                    maxLon = mid;
                }
            } else {
                double mid = (minLat + maxLat) / 2;
                if (latitude >= mid) {
                    ch = (ch << 1) | 1;
                    minLat = mid;
                } else {
                    ch = ch << 1;
                    maxLat = mid;
                }
            }
            even = !even;
            if (++bit == 5) {
                hash.append(BASE32[ch]);
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }
}
