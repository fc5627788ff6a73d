/*
 * Dagger factory that creates a LifecycleFragment on each get() from API settings, the client
 * package name, a connection checker and a handler, each supplied by its own provider.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LifecycleFragmentFactory implements Factory<LifecycleFragment> {
    private final Provider<ApiSettings> apiSettingsProvider;
    private final Provider<ClientPackageName> clientPackageNameProvider;
    private final Provider<ConnectionChecker> connectionCheckerProvider;
    /**
     * Supplies the handler that LifecycleFragment takes as its final constructor argument.
     */
    private final Provider<Handler> mainHandlerProvider;

    private LifecycleFragmentFactory(Provider<ApiSettings> apiSettingsProvider, Provider<ClientPackageName> clientPackageNameProvider, Provider<ConnectionChecker> connectionCheckerProvider, Provider<Handler> mainHandlerProvider) {
        this.apiSettingsProvider = apiSettingsProvider;
        this.clientPackageNameProvider = clientPackageNameProvider;
        this.connectionCheckerProvider = connectionCheckerProvider;
        this.mainHandlerProvider = mainHandlerProvider;
    }

    /**
     * Replaces the private constructor. It only keeps the providers, so none of the dependencies
     * is built at this point.
     */
    public static LifecycleFragmentFactory create(Provider<ApiSettings> apiSettingsProvider, Provider<ClientPackageName> clientPackageNameProvider, Provider<ConnectionChecker> connectionCheckerProvider, Provider<Handler> mainHandlerProvider) {
        return new LifecycleFragmentFactory(apiSettingsProvider, clientPackageNameProvider, connectionCheckerProvider, mainHandlerProvider);
    }

    @Override
    public final LifecycleFragment get() {
        // Asks every provider again on each call, so two fragments share a dependency only if that
        // provider itself returns the same instance.
        return new LifecycleFragment(apiSettingsProvider.get(), clientPackageNameProvider.get(), connectionCheckerProvider.get(), mainHandlerProvider.get());
    }
}
