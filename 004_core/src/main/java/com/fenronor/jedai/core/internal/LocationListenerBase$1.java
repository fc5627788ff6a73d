/*
 * Runnable that delivers one captured Location to the listener held in a ListenerRecord when run,
 * casting it to LocationListener and calling onLocationChanged.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

final class LocationListenerBase$1 implements Runnable {
    private ListenerRecord descriptor;
    private Location location;

    LocationListenerBase$1(ListenerRecord descriptor, Location location) {
        this.descriptor = descriptor;
        this.location = location;
    }

    @Override
    public final void run() {
        ((LocationListener) this.descriptor.listener).onLocationChanged(this.location);
    }
}
