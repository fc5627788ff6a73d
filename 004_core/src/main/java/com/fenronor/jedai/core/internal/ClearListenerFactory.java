/*
 * Dagger factory that builds a ClearListener from four providers. The static create method only
 * stores the providers; each get call then asks every provider for a value and passes the four
 * results to a new ClearListener, so this factory caches no instance.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearListenerFactory implements Factory<ClearListener> {
  private final Provider<Awaiter> awaiterProvider;

  private final Provider<SettingsClientBuilder> settingsClientBuilderProvider;

  private final Provider<ConnectionChecker> connectionCheckerProvider;

  private final Provider<Handler> handlerProvider;

  private ClearListenerFactory(Provider<Awaiter> awaiterProvider,
      Provider<SettingsClientBuilder> settingsClientBuilderProvider,
      Provider<ConnectionChecker> connectionCheckerProvider, Provider<Handler> handlerProvider) {
    this.awaiterProvider = awaiterProvider;
    this.settingsClientBuilderProvider = settingsClientBuilderProvider;
    this.connectionCheckerProvider = connectionCheckerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ClearListener get() {
    // Providers are read in constructor argument order, and whether a provider returns a shared or
    // a fresh object is up to that provider, not this factory.
    return new ClearListener(awaiterProvider.get(), settingsClientBuilderProvider.get(), connectionCheckerProvider.get(), handlerProvider.get());
  }

  public static ClearListenerFactory create(Provider<Awaiter> awaiterProvider,
      Provider<SettingsClientBuilder> settingsClientBuilderProvider,
      Provider<ConnectionChecker> connectionCheckerProvider, Provider<Handler> handlerProvider) {
    return new ClearListenerFactory(awaiterProvider, settingsClientBuilderProvider, connectionCheckerProvider, handlerProvider);
  }
}
