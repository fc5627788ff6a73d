/*
 * Singleton registry for GpsStatus.Listener callbacks whose behavior is inherited from
 * StatusExceptionMapper. It fixes the listener type and passes its injected collaborators to the
 * superclass, including the Handler named "main".
 */
package com.fenronor.jedai.core.internal;

import android.location.GpsStatus;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class GpsStatusListenerRegistry
        extends StatusExceptionMapper<GpsStatus.Listener> {
    @Inject
    public GpsStatusListenerRegistry(ListenerSource listenerSource, AbstractSafeParcelable abstractSafeParcelable, ListenerMonitor listenerMonitor, @Named(value="main") Handler handler) {
        super(listenerSource, abstractSafeParcelable, listenerMonitor, handler);
    }
}
