/*
 * Wraps a TripModel together with a LocationsProvider. Most getters pass straight through to the
 * model. The start and stop Points are built once, when the Trip is constructed. getLocations and
 * getTripRoutePoints both ask the provider for the rows between the trip's start and stop
 * timestamps, passing the endpoints and the shared accuracy limit, and copy each row into a list.
 * The cursor is closed on every exit. A null cursor gives a null result, and a cursor with no rows
 * gives an empty list. Both queries are marked for a worker thread.
 */
package com.fenronor.jedai.common.trip;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.fenronor.jedai.common.poi.Point;

import java.util.ArrayList;
import java.util.List;

public class Trip {
    private final TripModel mTripModel;
    private final LocationsProvider mLocationsProvider;
    private final Point mStartLocation;
    private final Point mStopLocation;

    public Trip(@NonNull TripModel tripModel, @NonNull LocationsProvider locationsProvider) {
        mTripModel = tripModel;
        mLocationsProvider = locationsProvider;
        // These Points are built from the model's coordinates only at construction. If restore
        // later changes the model's coordinates, these fields keep the old values.
        mStartLocation = new Point(tripModel.getStartLatitude(), tripModel.getStartLongitude());
        mStopLocation = new Point(tripModel.getStopLatitude(), tripModel.getStopLongitude());
    }

    public long getId() {
        return mTripModel.getId();
    }

    public long getStartTimestamp() {
        return mTripModel.getStartTimestamp();
    }

    public long getStartTimestampLocal() {
        return mTripModel.getStartTimestampLocal();
    }

    public long getStopTimestamp() {
        return mTripModel.getStopTimestamp();
    }

    public long getStopTimestampLocal() {
        return mTripModel.getStopTimestampLocal();
    }

    public long getDrivingTime() {
        return mTripModel.getDrivingTime();
    }

    public double getDrivingDistance() {
        return mTripModel.getDrivingDistance();
    }

    /**
     * The model's int vehicle type is widened to double here, so a value of 2 comes back as 2.0.
     */
    public double getVehicleType() {
        return mTripModel.getVehicleType();
    }

    public double getAvgSpeed() {
        return mTripModel.getAvgSpeed();
    }

    public Point getStartLocation() {
        return mStartLocation;
    }

    public Point getStopLocation() {
        return mStopLocation;
    }

    @WorkerThread
    @Nullable
    public List<Point> getLocations() {
        // try-with-resources also allows a null resource: it skips close for null, so the null
        // check inside is reached without an exception.
        try (Cursor cursor = mLocationsProvider.getLocations(
                mTripModel.getStartTimestamp(),
                mTripModel.getStopTimestamp(),
                mStartLocation,
                mStopLocation,
                LocationsProvider.MAX_ACCURACY_FOR_DISTANCE_CALCULATION
        )) {
            // A null cursor gives a null list. A cursor with no rows gives an empty list, so
            // callers can tell the two cases apart.
            if (cursor == null) {
                return null;
            }

            List<Point> locations = new ArrayList<>();

            while (cursor.moveToNext()) {
                // Columns are looked up by name on each row, so the provider's cursor must include
                // the "Latitude" and "Longitude" columns.
                Point point = new Point(
                        cursor.getDouble(cursor.getColumnIndex("Latitude")),
                        cursor.getDouble(cursor.getColumnIndex("Longitude"))
                );
                locations.add(point);
            }

            return locations;
        }
    }

    @WorkerThread
    @Nullable
    public List<TripRoutePoint> getTripRoutePoints() {
        // The endpoints are rebuilt from the current model values instead of using the cached
        // fields, so this query follows any later change made to the model by restore.
        Point startLocation = new Point(mTripModel.getStartLatitude(), mTripModel.getStartLongitude());
        Point stopLocation = new Point(mTripModel.getStopLatitude(), mTripModel.getStopLongitude());

        try (Cursor cursor = mLocationsProvider.getLocations(
                mTripModel.getStartTimestamp(),
                mTripModel.getStopTimestamp(),
                startLocation,
                stopLocation,
                LocationsProvider.MAX_ACCURACY_FOR_DISTANCE_CALCULATION
        )) {
            if (cursor == null) {
                return null;
            }

            List<TripRoutePoint> locations = new ArrayList<>();

            while (cursor.moveToNext()) {
                // Each row also needs a "LocationTime" column, which is read as a long and becomes
                // the point's timestamp.
                TripRoutePoint point = new TripRoutePoint(
                        cursor.getLong(cursor.getColumnIndex("LocationTime")),
                        cursor.getDouble(cursor.getColumnIndex("Latitude")),
                        cursor.getDouble(cursor.getColumnIndex("Longitude"))
                );
                locations.add(point);
            }

            return locations;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Trip)) return false;

        Trip trip = (Trip) o;

        // Equality includes the provider, judged by the provider's own equals. Two Trips over
        // equal models but with unequal providers are therefore different.
        if (mTripModel != null ? !mTripModel.equals(trip.mTripModel) : trip.mTripModel != null) {
            return false;
        }
        if (mLocationsProvider != null ? !mLocationsProvider.equals(trip.mLocationsProvider) : trip.mLocationsProvider != null) {
            return false;
        }
        if (mStartLocation != null ? !mStartLocation.equals(trip.mStartLocation) : trip.mStartLocation != null) {
            return false;
        }
        return mStopLocation != null ? mStopLocation.equals(trip.mStopLocation) : trip.mStopLocation == null;

    }

    @Override
    public int hashCode() {
        // The hash combines the same four fields that equals checks, in the same order.
        int result = mTripModel != null ? mTripModel.hashCode() : 0;
        result = 31 * result + (mLocationsProvider != null ? mLocationsProvider.hashCode() : 0);
        result = 31 * result + (mStartLocation != null ? mStartLocation.hashCode() : 0);
        result = 31 * result + (mStopLocation != null ? mStopLocation.hashCode() : 0);
        return result;
    }
}
