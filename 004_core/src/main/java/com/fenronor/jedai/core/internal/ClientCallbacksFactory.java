/*
 * Builds a ClientCallbacks on each get() call by taking one value from each of four injected
 * providers and passing them straight to its constructor. The factory keeps no instance of its
 * own, so the providers handed to create() decide whether the parts are shared or fresh.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientCallbacksFactory implements Factory<ClientCallbacks> {
    private final Provider<SettingsBuilder> settingsBuilderProvider;
    private final Provider<ReflectedParcelable> parcelableProvider;
    private final Provider<ConnectionChecker> connectionCheckerProvider;
    private final Provider<Handler> handlerProvider;

    private ClientCallbacksFactory(Provider<SettingsBuilder> provider, Provider<ReflectedParcelable> provider2,
                                   Provider<ConnectionChecker> provider3, Provider<Handler> provider4) {
        this.settingsBuilderProvider = provider;
        this.parcelableProvider = provider2;
        this.connectionCheckerProvider = provider3;
        this.handlerProvider = provider4;
    }

    /**
     * This is the only way to get the factory, since the constructor is private; the argument
     * order fixes which provider feeds which constructor slot.
     */
    public static ClientCallbacksFactory create(Provider<SettingsBuilder> provider, Provider<ReflectedParcelable> provider2,
                                                Provider<ConnectionChecker> provider3, Provider<Handler> provider4) {
        return new ClientCallbacksFactory(provider, provider2, provider3, provider4);
    }

    /**
     * The providers are queried in field order: settings builder, parcelable, connection checker,
     * then handler.
     */
    @Override // javax.inject.Provider
    public final ClientCallbacks get() {
        return new ClientCallbacks(this.settingsBuilderProvider.get(), this.parcelableProvider.get(), this.connectionCheckerProvider.get(), this.handlerProvider.get());
    }
}
