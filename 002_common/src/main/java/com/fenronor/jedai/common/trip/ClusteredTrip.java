/*
 * Bundles a start point, a stop point and a list of Trip objects. Equality and hashing cover all
 * three fields and accept nulls.
 */
package com.fenronor.jedai.common.trip;

import com.fenronor.jedai.common.poi.Point;

import java.util.List;

public class ClusteredTrip {

    private final Point mStartLocation;
    private final Point mStopLocation;
    private final List<Trip> mTrips;

    public ClusteredTrip(Point startLocation, Point stopLocation, List<Trip> trips) {
        mStartLocation = startLocation;
        mStopLocation = stopLocation;
        // The list is kept by reference, so changes the caller makes to it show through getTrips
        // and also change equals and hashCode.
        mTrips = trips;
    }

    public Point getStartLocation() {
        return mStartLocation;
    }

    public Point getStopLocation() {
        return mStopLocation;
    }

    public List<Trip> getTrips() {
        return mTrips;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This is an instanceof check, so a subclass instance can compare equal to a
        // ClusteredTrip.
        if (!(o instanceof ClusteredTrip)) return false;

        ClusteredTrip that = (ClusteredTrip) o;

        // A null field equals only a null field. Otherwise the check falls back to Point's
        // coordinate equality.
        if (mStartLocation != null ? !mStartLocation.equals(that.mStartLocation) : that.mStartLocation != null) {
            return false;
        }
        if (mStopLocation != null ? !mStopLocation.equals(that.mStopLocation) : that.mStopLocation != null) {
            return false;
        }
        // List.equals compares element by element in order, using Trip.equals, so the same trips
        // in a different order are not equal.
        return mTrips != null ? mTrips.equals(that.mTrips) : that.mTrips == null;

    }

    @Override
    public int hashCode() {
        // A null field adds 0 to the hash, which keeps the hash consistent with the null-aware
        // equals.
        int result = mStartLocation != null ? mStartLocation.hashCode() : 0;
        result = 31 * result + (mStopLocation != null ? mStopLocation.hashCode() : 0);
        result = 31 * result + (mTrips != null ? mTrips.hashCode() : 0);
        return result;
    }
}
