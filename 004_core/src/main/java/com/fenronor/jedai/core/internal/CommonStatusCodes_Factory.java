/*
 * Dagger factory that builds CommonStatusCodes from three providers: a SensorManager, a
 * ClientTelemetry and a Handler. create() only stores the providers, and each get() call asks
 * every provider for a value and passes them to a new CommonStatusCodes.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonStatusCodes_Factory implements Factory<CommonStatusCodes> {
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<ClientTelemetry> telemetryProvider;
    private final Provider<Handler> handlerProvider;

    private CommonStatusCodes_Factory(Provider<SensorManager> provider,
                 Provider<ClientTelemetry> provider2,
                 Provider<Handler> provider3) {
        this.sensorManagerProvider = provider;
        this.telemetryProvider = provider2;
        this.handlerProvider = provider3;
    }

    public static CommonStatusCodes_Factory create(Provider<SensorManager> provider,
                              Provider<ClientTelemetry> provider2,
                              Provider<Handler> provider3) {
        return new CommonStatusCodes_Factory(provider, provider2, provider3);
    }

    @Override
    public final CommonStatusCodes get() {
        // Arguments go in the constructor's order: sensor manager, telemetry, handler. No instance
        // is cached, so each call yields a separate object.
        return new CommonStatusCodes(this.sensorManagerProvider.get(), this.telemetryProvider.get(), this.handlerProvider.get());
    }
}
