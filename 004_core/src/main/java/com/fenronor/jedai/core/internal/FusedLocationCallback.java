/*
 * Bridges fused location callbacks back to the owning FusedLocationRequest: the latest location of
 * each result goes to the listener obtained through the request's listenerProvider, and
 * availability changes are ignored.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

final class FusedLocationCallback extends LocationCallback {

    private FusedLocationRequest request;

    FusedLocationCallback(FusedLocationRequest request) {
        this.request = request;
    }

    @Override
    public final void onLocationResult(@NonNull LocationResult result) {
        // Only the newest location of a possibly batched result is passed on, and earlier ones in
        // the same result are dropped.
        Location location = result.getLastLocation();
        request.listenerProvider.getListener().onLocationChanged(location);
    }

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {

    }
}
