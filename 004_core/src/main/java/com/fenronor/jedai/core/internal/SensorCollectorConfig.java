package com.fenronor.jedai.core.internal;

/**
 * The settings of a sensor collector: readings per second (0 for the sensor's own rate) and the
 * longest time, in milliseconds, a reading may wait to be delivered.
 */
public final class SensorCollectorConfig implements CollectorConfig {

    public final int frequency;
    public final int maxLatency;

    public SensorCollectorConfig(int frequency, int maxLatency) {
        this.frequency = frequency;
        this.maxLatency = maxLatency;
    }
}
