/*
 * Singleton StatusExceptionMapper for ServiceCallback. It forwards a client key, a transition
 * dispatcher, an availability checker and the main handler to the base constructor.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class StartServiceExceptionMapper extends StatusExceptionMapper<ServiceCallback> {
    @Inject
    protected StartServiceExceptionMapper(ClientKey clientKey, ActivityTransitionDispatcher dispatcher, AvailabilityChecker checker, @Named("main") Handler handler) {
        super(clientKey, dispatcher, checker, handler);
    }
}
