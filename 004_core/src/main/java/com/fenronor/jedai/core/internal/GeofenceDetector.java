package com.fenronor.jedai.core.internal;

import android.location.Location;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;

/**
 * Stand-in for the missing detector base (EntryDetector): holds the detector config and its name
 * (the source of its events), lets through locations not older than the last one it took, and
 * decides per place whether a location is inside.
 */
public abstract class GeofenceDetector<T extends BasePlaceDetectorConfig> {

    @NonNull
    protected final T config;
    @NonNull
    protected final String name;
    private long lastLocationTime = Long.MIN_VALUE;

    protected GeofenceDetector(@NonNull T config, @NonNull String name) {
        this.config = config;
        this.name = name;
    }

    @NonNull
    public final T getConfig() {
        return config;
    }

    @NonNull
    public final String getName() {
        return name;
    }

    public boolean matches(@NonNull Location location) {
        if (location.getTime() < lastLocationTime) {
            return false;
        }
        lastLocationTime = location.getTime();
        return true;
    }

    @NonNull
    public abstract Clusters.Result evaluate(@NonNull Location location, @NonNull GeofencePlace geofence);
}
