package com.fenronor.jedai.common.poi;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * Represents phone's location at a particular time.
 */
public class JedAILocation implements Serializable {
    /**
     * Bump this when the serialized fields change, so that streams written with the old layout are
     * rejected instead of misread.
     */
    private static final long serialVersionUID = 3L;
    private Point mPoint;

    /**
     * Accuracy in meters.
     */
    private int mAccuracy;
    private double mAltitude;

    public JedAILocation(Point point, int accuracy, double altitude) {
        mPoint = point;
        mAccuracy = accuracy;
        mAltitude = altitude;
    }

    /**
     * Returns phone's location.
     *
     * @return the phone's location
     */
    public Point getPoint() {
        return mPoint;
    }

    /**
     * Returns the location accuracy.
     *
     * @return the location accuracy in meters
     */
    public int getAccuracy() {
        return mAccuracy;
    }

    /**
     * Returns location altitude.
     *
     * @return the altitude of the phone
     */
    public double getAltitude() {
        return mAltitude;
    }

    /**
     * Altitude goes through Double.compare, so NaN equals NaN and 0.0 differs from -0.0. A null
     * point equals only another null point.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JedAILocation that = (JedAILocation) o;

        if (getAccuracy() != that.getAccuracy()) return false;
        if (Double.compare(that.getAltitude(), getAltitude()) != 0) return false;
        return getPoint() != null ? getPoint().equals(that.getPoint()) : that.getPoint() == null;

    }

    @Override
    public int hashCode() {
        int result = getPoint() != null ? getPoint().hashCode() : 0;
        result = 31 * result + getAccuracy();
        long temp = Double.doubleToLongBits(getAltitude());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return mPoint.toString() + " " + getAccuracy() + " " + getAltitude();
    }
}
