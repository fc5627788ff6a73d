/*
 * Sensor registration that attaches the registry's shared listener to the sensor manager after the
 * base class accepts a request, and detaches it on unregister.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import androidx.annotation.NonNull;

public abstract class SensorResultCallback extends SensorRegistration {
    public SensorResultCallback(SensorManager sensorManager, ListenerRegistry<SensorEventListener> registry, Handler handler) {
        super(sensorManager, registry, 6, handler);
    }

    @Override
    public final boolean register(@NonNull SensorRequest request) {
        if (!super.register(request)) {
            return false;
        }
        // Succeeds only when the base class accepts the request, a sensor is set and SensorManager
        // accepts the listener; 3 is SENSOR_DELAY_NORMAL, and events arrive on handler.
        if (sensor != null && this.sensorManager.registerListener(registry.getListener(), this.sensor, 3, this.handler)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean unregister() {
        if (!super.unregister()) {
            return false;
        }
        // Removes the shared listener, which is done only after the base class reports a
        // successful unregister.
        this.sensorManager.unregisterListener(registry.getListener());
        return true;
    }
}
