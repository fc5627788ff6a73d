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
 * Extends LocationsProvider with queries over a from/until time range: trips, clustered trips
 * filtered by a minimum stay, a double value for two points within a range, and an int result for
 * a day count and a FlightType.
 */
public interface flushLocations extends LocationsProvider {

    // Location column names.
    String[] getVersion = new String[]{"LocationTime", "Latitude", "Longitude", "Provider"};

    /**
     * Implementations may return null rather than an empty list, so callers must check for null.
     */
    @Nullable
    List<TripModel> PlaceV1$Manifest(long from, long until);

    @Nullable
    List<ClusteredTrip> getVersion(long from, long until, int minTripStayDuration);

    double clearVersion(long from, long until, @NonNull Point first, @NonNull Point second);

    int getSize1(int days, FlightType flightType);
}
