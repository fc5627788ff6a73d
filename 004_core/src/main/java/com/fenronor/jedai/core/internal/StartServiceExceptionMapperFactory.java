/*
 * Dagger factory whose get() returns a new SensorExceptionMapper built from a status message, a
 * result handler, a GMS client and a handler, each taken from its own provider.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartServiceExceptionMapperFactory implements Factory<SensorExceptionMapper> {
    private final Provider<StatusMessage> statusMessageProvider;
    private final Provider<ResultHandler> resultHandlerProvider;
    private final Provider<GmsClient> gmsClientProvider;
    /**
     * Supplies the handler passed as the mapper's fourth argument.
     */
    private final Provider<Handler> handlerProvider;

    private StartServiceExceptionMapperFactory(Provider<StatusMessage> statusMessageProvider, Provider<ResultHandler> resultHandlerProvider, Provider<GmsClient> gmsClientProvider, Provider<Handler> handlerProvider) {
        this.statusMessageProvider = statusMessageProvider;
        this.resultHandlerProvider = resultHandlerProvider;
        this.gmsClientProvider = gmsClientProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Replaces the private constructor and stores the four providers without resolving them.
     */
    public static StartServiceExceptionMapperFactory create(Provider<StatusMessage> statusMessageProvider, Provider<ResultHandler> resultHandlerProvider, Provider<GmsClient> gmsClientProvider, Provider<Handler> handlerProvider) {
        return new StartServiceExceptionMapperFactory(statusMessageProvider, resultHandlerProvider, gmsClientProvider, handlerProvider);
    }

    @Override
    public final SensorExceptionMapper get() {
        // Resolves every provider on each call and builds a new mapper each time, so this factory
        // never returns the same instance twice.
        return new SensorExceptionMapper(statusMessageProvider.get(), resultHandlerProvider.get(), gmsClientProvider.get(), handlerProvider.get());
    }
}
