/*
 * Runnable that tells a ListenerRecord's listener, cast to LocationListener, that the captured
 * provider name was enabled, through onProviderEnabled, once run is called.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class LocationListenerBase$3 implements Runnable {
    private String provider;
    private ListenerRecord descriptor;

    LocationListenerBase$3(ListenerRecord descriptor, String provider) {
        this.descriptor = descriptor;
        this.provider = provider;
    }

    @Override
    public final void run() {
        ((LocationListener) this.descriptor.listener).onProviderEnabled(this.provider);
    }
}
