package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

/**
 * The base of the SDK's data collectors (SensorCollector): a collector is prepared, then started
 * with its settings and stopped; start and stop answer false when the collector is already in
 * that state, and the subclass then does nothing.
 */
public abstract class DataCollector {

    private boolean started;

    /**
     * @return false when the collector cannot run on this device.
     */
    public abstract boolean prepare();

    public abstract String getName();

    public boolean start(@NonNull CollectorConfig config) {
        if (started) {
            return false;
        }
        started = true;
        return true;
    }

    public boolean stop() {
        if (!started) {
            return false;
        }
        started = false;
        return true;
    }
}
