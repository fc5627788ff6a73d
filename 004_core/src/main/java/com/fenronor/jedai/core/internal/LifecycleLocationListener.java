/*
 * Singleton that plugs the GPS provider settings into the shared StatusExceptionMapper logic for
 * LocationListener, using the Handler bound as "main".
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class LifecycleLocationListener extends StatusExceptionMapper<LocationListener> {
    @Inject
    public LifecycleLocationListener(GpsProviderSettings gpsProviderSettings, SafeParcelable safeParcelable, ActivatorController activatorController, @Named("main") Handler handler) {
        super(gpsProviderSettings, safeParcelable, activatorController, handler);
    }
}
