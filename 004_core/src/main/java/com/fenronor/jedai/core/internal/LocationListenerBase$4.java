/*
 * Runnable that captures a provider name, status code and extras Bundle when it is built, then
 * passes all three to the record's listener through onStatusChanged when run, after casting that
 * listener to LocationListener.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Bundle;

final class LocationListenerBase$4 implements Runnable {
    private String provider;
    private int status;
    private ListenerRecord descriptor;
    private Bundle extras;

    LocationListenerBase$4(ListenerRecord descriptor, String provider, int status, Bundle extras) {
        this.descriptor = descriptor;
        this.provider = provider;
        this.status = status;
        this.extras = extras;
    }

    @Override
    public final void run() {
        ((LocationListener) this.descriptor.listener).onStatusChanged(this.provider, this.status, this.extras);
    }
}
