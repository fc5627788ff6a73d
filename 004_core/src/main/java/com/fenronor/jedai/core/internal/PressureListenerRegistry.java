package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PressureListenerRegistry extends ListenerRegistry {

    @Inject
    public PressureListenerRegistry(final LocationEventListener handler) {
        super(handler);
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(final SensorEvent event) {
            final float pressure = event.values[0];
            if (pressure > 1400 || pressure < 400) {
                return;
            }

            final float altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);

            eventListener.onPressureChanged(pressure, altitude);

            for (final ListenerRegistration lr : registrations) {
                lr.handler.post(new SensorEventRunnable(lr, event));
            }
        }

        @Override
        public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
            for (final ListenerRegistration lr : registrations) {
                lr.handler.post(new SensorAccuracyRunnable(lr, sensor, accuracy));
            }
        }
    };

    @Override
    public final Object getListener() {
        return sensorListener;
    }
}
