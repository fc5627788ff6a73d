package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing request settings of a LocationManager source (ListenerLocationSource):
 * the least time and distance between two updates.
 */
public final class LocationRequestConfig implements SourceConfig {
    public final long minTimeMs;
    public final float minDistanceM;

    public LocationRequestConfig(long minTimeMs, float minDistanceM) {
        this.minTimeMs = minTimeMs;
        this.minDistanceM = minDistanceM;
    }
}
