/*
 * Dagger factory whose get() builds a new ErrorCallback from status codes, client telemetry, an
 * availability checker and a handler, each taken from its own provider.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorCallbackFactory implements Factory<ErrorCallback> {
    private final Provider<CommonStatusCodes> commonStatusCodesProvider;
    private final Provider<ClientTelemetry> clientTelemetryProvider;
    private final Provider<AvailabilityChecker> availabilityCheckerProvider;
    /**
     * Supplies the handler that ErrorCallback takes as its last constructor argument.
     */
    private final Provider<Handler> mainHandlerProvider;

    private ErrorCallbackFactory(Provider<CommonStatusCodes> commonStatusCodesProvider, Provider<ClientTelemetry> clientTelemetryProvider, Provider<AvailabilityChecker> availabilityCheckerProvider, Provider<Handler> mainHandlerProvider) {
        this.commonStatusCodesProvider = commonStatusCodesProvider;
        this.clientTelemetryProvider = clientTelemetryProvider;
        this.availabilityCheckerProvider = availabilityCheckerProvider;
        this.mainHandlerProvider = mainHandlerProvider;
    }

    /**
     * The only way to obtain a factory, since the constructor is private. It stores the four
     * providers and resolves none of them until get() is called.
     */
    public static ErrorCallbackFactory create(Provider<CommonStatusCodes> commonStatusCodesProvider, Provider<ClientTelemetry> clientTelemetryProvider, Provider<AvailabilityChecker> availabilityCheckerProvider, Provider<Handler> mainHandlerProvider) {
        return new ErrorCallbackFactory(commonStatusCodesProvider, clientTelemetryProvider, availabilityCheckerProvider, mainHandlerProvider);
    }

    @Override
    public final ErrorCallback get() {
        // Resolves the providers in constructor argument order on every call. A scoped provider
        // hands back a shared instance, and an unscoped one hands back a fresh instance each time.
        return new ErrorCallback(commonStatusCodesProvider.get(), clientTelemetryProvider.get(), availabilityCheckerProvider.get(), mainHandlerProvider.get());
    }
}
