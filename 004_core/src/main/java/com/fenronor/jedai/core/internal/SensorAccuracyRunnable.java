/*
 * Carries one accuracy change so that a Handler can deliver it later to the descriptor's key
 * listener.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

final class SensorAccuracyRunnable implements Runnable {
    private ListenerHolderKey<SensorEventListener> descriptor;
    private Sensor sensor;
    private int accuracy;

    SensorAccuracyRunnable(ListenerHolderKey<SensorEventListener> d, Sensor s, int a) {
        descriptor = d;
        sensor = s;
        accuracy = a;
    }

    @Override
    public final void run() {
        // Runs on the thread of the Handler it was posted to, with the sensor and accuracy
        // captured at construction.
        descriptor.key.onAccuracyChanged(sensor, accuracy);
    }
}
