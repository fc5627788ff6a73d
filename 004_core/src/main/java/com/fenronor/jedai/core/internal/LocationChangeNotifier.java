/*
 * Runnable that delivers a stored location update to one registered listener when run.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class LocationChangeNotifier implements Runnable {

    private ListenerRegistration descriptor;
    private LocationUpdate enabled;

    LocationChangeNotifier(ListenerRegistration descriptor, LocationUpdate enabled) {
        this.descriptor = descriptor;
        this.enabled = enabled;
    }

    /**
     * The listener is cast to LocationListener at delivery, so a registration holding another type
     * throws ClassCastException.
     */
    @Override
    public final void run() {
        ((LocationListener) descriptor.listener).onLocationChanged(enabled.location);
    }
}
