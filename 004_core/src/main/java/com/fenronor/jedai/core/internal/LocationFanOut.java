package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every location of the SDK's inputs (live sources or playback) to the location history
 * first, then to the parts that asked for locations (the visit detection through getStatusCode,
 * geofencing).
 */
public final class LocationFanOut implements LocationListener, getStatusCode {
    private final LocationListener history;
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();

    public LocationFanOut(LocationListener history) {
        this.history = history;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        history.onLocationChanged(location);
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    public void add(LocationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void getSize1(@NonNull LocationListener listener, long intervalMillis) {
        add(listener);
    }

    @Override
    public void getVersion(@NonNull LocationListener listener, long intervalMillis) {
        add(listener);
    }

    @Override
    public void setSize2(@NonNull LocationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void getSize2(@NonNull LocationListener listener) {
        listeners.remove(listener);
    }
}
