/*
 * Singleton form of StatusExceptionMapper for LocationListener that is built from the network
 * provider settings and an ActivityClientBuilder.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class ListenerKeyLocationListener extends StatusExceptionMapper<LocationListener> {
    @Inject
    public ListenerKeyLocationListener(NetworkProviderSettings networkProviderSettings, ActivityClientBuilder activityClientBuilder, ActivatorController activatorController, @Named("main") Handler handler) {
        super(networkProviderSettings, activityClientBuilder, activatorController, handler);
    }
}
