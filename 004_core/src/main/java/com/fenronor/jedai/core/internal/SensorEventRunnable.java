/*
 * Carries one SensorEvent so that a Handler can replay it to the descriptor's key listener.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorEventRunnable implements Runnable {
    private ListenerHolderKey<SensorEventListener> descriptor;
    private SensorEvent event;

    SensorEventRunnable(ListenerHolderKey<SensorEventListener> d, SensorEvent e) {
        descriptor = d;
        event = e;
    }

    @Override
    public final void run() {
        // Runs on the Handler's thread and passes along the event reference captured at
        // construction.
        descriptor.key.onSensorChanged(event);
    }
}
