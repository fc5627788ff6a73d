/*
 * An interface for trip and clustered-trip queries over a start and end time. It also answers
 * questions between two Points and for a FlightType value, on top of what LocationsProvider
 * offers.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.LocationsProvider;
import com.fenronor.jedai.common.trip.TripModel;

import java.util.List;

/**
 * API for retrieval of trips/flights
 */
public interface GeofencingApi extends LocationsProvider {


    /**
     * Four column names, kept in this order.
     */
    String[] PlaceV1$Manifest = {"LocationTime", "Latitude", "Longitude", "Provider"};

    @Nullable
    List<TripModel> getVersion(long startTime, long endTime);

    /**
     * maxTrips caps the query, and a null result is allowed.
     */
    @Nullable
    List<ClusteredTrip> getSize1(long startTime, long endTime, int maxTrips);

    /**
     * Takes the time range and two non-null points and returns a double.
     */
    double clearVersion(long startTime, long endTime, @NonNull Point startPoint, @NonNull Point endPoint);

    int getSize1(int value, FlightType flightType);
}
