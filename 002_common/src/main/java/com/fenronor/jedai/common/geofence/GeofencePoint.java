package com.fenronor.jedai.common.geofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.poi.Point;

import java.io.Serializable;

/**
 * This represents a point, with an accuracy/bound radius, which can act as a center
 * for a geofence.
 */

public class GeofencePoint implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Point mCenter;
    private final double mRadius;


    /**
     * Create an instance of GeofencePoint
     *
     * @param center location to create the geofence around
     * @param radius the radius in meters, around the location, which will describe the geofenced area
     */
    public GeofencePoint(@NonNull Point center, double radius) {
        this.mCenter = center;
        this.mRadius = radius;
    }

    /**
     * Get the circle center of this Geofence circle.
     */
    @NonNull
    public Point getCenter() {
        return mCenter;
    }

    /**
     * Get the circle radius, in meters, of this Geofence circle.
     */
    public double getRadius() {
        return mRadius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeofencePoint that = (GeofencePoint) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        // This keeps equals consistent with the bit-based hash below.
        if (Double.compare(that.mRadius, mRadius) != 0) return false;
        return mCenter.equals(that.mCenter);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = mCenter.hashCode();
        temp = Double.doubleToLongBits(mRadius);
        // Folds the 64 bits of the radius into 32 by XOR of the high and low halves, the same way
        // Double.hashCode does.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "GeofencePoint{" +
                "mCenter=" + mCenter +
                ", mRadius=" + mRadius +
                '}';
    }
}
