package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the missing ActivityMonitor (ActivityRecognitionModule binds the SDK's own
 * activity recognition client as it): whether the device's location is switched on, which
 * PermissionChecker asks from Android P on (LocationManager.isLocationEnabled).
 */
public class LocationModeMonitor implements ActivityMonitor {

    private final LocationManager locationManager;

    public LocationModeMonitor(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void start(@NotNull Context context) {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isActive() {
        return locationManager != null && locationManager.isLocationEnabled();
    }
}
