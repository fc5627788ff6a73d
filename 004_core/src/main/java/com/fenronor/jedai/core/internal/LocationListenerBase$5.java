/*
 * Runnable that, when run, casts the ListenerRecord's listener to LocationListener and reports
 * through onProviderDisabled that the captured provider was disabled.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

final class LocationListenerBase$5 implements Runnable {
    private ListenerRecord descriptor;
    private String provider;

    LocationListenerBase$5(ListenerRecord descriptor, String provider) {
        this.descriptor = descriptor;
        this.provider = provider;
    }

    @Override
    public final void run() {
        ((LocationListener) this.descriptor.listener).onProviderDisabled(this.provider);
    }
}
