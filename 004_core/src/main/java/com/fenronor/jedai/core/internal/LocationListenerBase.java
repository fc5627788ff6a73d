package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Collection;

/**
 * Stand-in for the missing base of the location relays (LocationRelay): the LocationListener a
 * source registers with LocationManager. It posts every callback to each registered listener on
 * that listener's handler (LocationListenerBase$1, $3, $4, $5).
 */
public abstract class LocationListenerBase implements LocationListener {
    protected final LocationEventListener eventListener;
    private final Collection<ListenerRecord<LocationListener>> listeners;

    protected LocationListenerBase(LocationEventListener eventListener, Collection<ListenerRecord<LocationListener>> listeners) {
        this.eventListener = eventListener;
        this.listeners = listeners;
    }

    @Override
    public void onLocationChanged(Location location) {
        for (ListenerRecord<LocationListener> record : listeners) {
            record.handler.post(new LocationListenerBase$1(record, location));
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        for (ListenerRecord<LocationListener> record : listeners) {
            record.handler.post(new LocationListenerBase$3(record, provider));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        for (ListenerRecord<LocationListener> record : listeners) {
            record.handler.post(new LocationListenerBase$4(record, provider, status, extras));
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        for (ListenerRecord<LocationListener> record : listeners) {
            record.handler.post(new LocationListenerBase$5(record, provider));
        }
    }
}
