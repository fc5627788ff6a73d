/*
 * Dagger factory that builds a new ClientTelemetry on every get, passing the LocationEventListener
 * the provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientTelemetryFactory implements Factory<ClientTelemetry> {

    private final Provider<LocationEventListener> listenerProvider;

    /**
     * Private, so instances come only through create.
     */
    private ClientTelemetryFactory(Provider<LocationEventListener> listenerProvider) {
        this.listenerProvider = listenerProvider;
    }

    public static ClientTelemetryFactory create(Provider<LocationEventListener> listenerProvider) {
        return new ClientTelemetryFactory(listenerProvider);
    }

    @Override
    public final ClientTelemetry get() {
        // The listener is fetched per call, so its scope decides whether instances share it.
        return new ClientTelemetry(listenerProvider.get());
    }
}
