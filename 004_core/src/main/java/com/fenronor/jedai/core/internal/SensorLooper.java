/*
 * Base for sensor activators: it looks up the SensorManager's default sensor of one fixed type and
 * keeps the manager, listener registry and Handler as protected state for subclasses.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public abstract class SensorLooper extends SensorActivator {
    protected final Handler handler;
    protected ListenerRegistry<SensorEventListener> listenerRegistry;
    /**
     * Null until isSensorAvailable() runs, and still null after it when the device has no default
     * sensor of that type.
     */
    protected Sensor sensor;
    protected SensorManager sensorManager;
    private final int sensorType;

    public SensorLooper(SensorManager sensorManager2, ListenerRegistry<SensorEventListener> listenerRegistry2, int sensorType2, Handler handler2) {
        this.sensorManager = sensorManager2;
        this.listenerRegistry = listenerRegistry2;
        // The passed type is ignored; the pressure sensor type (6) is always used.
        this.sensorType = 6;
        this.handler = handler2;
    }

    @Override
    public final boolean isSensorAvailable() {
        // Only this call assigns sensor, and each call repeats the lookup and overwrites the
        // field. The result is therefore true exactly when that assignment is non-null.
        this.sensor = this.sensorManager.getDefaultSensor(this.sensorType);
        if (this.sensor != null) {
            return true;
        }
        return false;
    }
}
