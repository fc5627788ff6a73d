/*
 * Holds a latitude and longitude pair with no setters, so a Point keeps the coordinates it was
 * built with. It can be serialized, and it has value equality with a hash that agrees with it.
 * Trips, clustered trips and route points all use it.
 */
package com.fenronor.jedai.common.poi;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class Point implements Serializable {

    private static final long serialVersionUID = 3L;

    private double mLatitude;
    private double mLongitude;

    public Point(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public Point() {
        this(0, 0);
    }

    public Point(Point location) {
        mLatitude = location.mLatitude;
        mLongitude = location.mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared exactly, a TripRoutePoint never equals a plain Point, even
        // when the coordinates match.
        if (o == null || getClass() != o.getClass()) return false;

        Point point = (Point) o;

        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which matches
        // the bit-based hash below.
        if (Double.compare(point.getLatitude(), getLatitude()) != 0) return false;
        return Double.compare(point.getLongitude(), getLongitude()) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(mLatitude);
        int result = (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(mLongitude);
        return 31 * result + (int) (bits ^ (bits >>> 32));
    }

    @NonNull
    @Override
    public String toString() {
        // The two values are joined by a single space, for example "48.1 11.5".
        return "" + mLatitude + " " + mLongitude;
    }
}
