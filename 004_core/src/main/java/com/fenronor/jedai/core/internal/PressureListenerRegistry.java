/*
 * Singleton registry whose one SensorEventListener filters pressure readings and reports each kept
 * reading plus its derived altitude through the inherited listener. It then reposts the raw event
 * to every registered descriptor on that descriptor's own Handler. Accuracy changes skip the
 * filter and go straight to every descriptor.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PressureListenerRegistry extends ListenerRegistry<SensorEventListener> {

    @Inject
    public PressureListenerRegistry(final LocationEventListener handler) {
        super(handler);
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(final SensorEvent event) {
            final float pressure = event.values[0];
            // Readings above 1400 or below 400 hPa reach no one. 400 and 1400 themselves pass.
            if (pressure > 1400 || pressure < 400) {
                return;
            }

            // Altitude in metres relative to standard sea-level pressure (1013.25 hPa), so a
            // reading of 1013.25 gives about 0 m.
            final float altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);

            listener.onPressureChanged(pressure, altitude);

            for (final ListenerHolderKey<SensorEventListener> lr : descriptors) {
                // Posting runs each descriptor's callback on its Handler's thread rather than the
                // sensor delivery thread.
                lr.handler.post(new SensorEventRunnable(lr, event));
            }
        }

        @Override
        public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
            for (final ListenerHolderKey<SensorEventListener> lr : descriptors) {
                lr.handler.post(new SensorAccuracyRunnable(lr, sensor, accuracy));
            }
        }
    };

    @Override
    public final SensorEventListener getListener() {
        return sensorListener;
    }
}
