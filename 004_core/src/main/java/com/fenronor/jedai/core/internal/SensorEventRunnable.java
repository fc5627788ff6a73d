package com.fenronor.jedai.core.internal;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorEventRunnable implements Runnable {
    private ListenerRegistration descriptor;
    private SensorEvent event;

    SensorEventRunnable(ListenerRegistration d, SensorEvent e) {
        descriptor = d;
        event = e;
    }

    @Override
    public final void run() {
        ((SensorEventListener) descriptor.listener).onSensorChanged(event);
    }
}
