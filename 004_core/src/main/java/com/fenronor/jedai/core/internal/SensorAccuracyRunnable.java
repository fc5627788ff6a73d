package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

final class SensorAccuracyRunnable implements Runnable {
    private ListenerRegistration descriptor;
    private Sensor sensor;
    private int accuracy;

    SensorAccuracyRunnable(ListenerRegistration d, Sensor s, int a) {
        descriptor = d;
        sensor = s;
        accuracy = a;
    }

    @Override
    public final void run() {
        ((SensorEventListener) descriptor.listener).onAccuracyChanged(sensor, accuracy);
    }
}
