/*
 * Builds a GoogleApi$Settings for Dagger from a Context, client options, a package name and a
 * broadcast manager, each pulled from its own provider. create() only stores the four providers
 * and nothing is built until get() runs. Every call to get() therefore yields a new settings
 * object from whatever the providers return at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttributionSettingsFactory implements Factory<GoogleApi$Settings> {
  private final Provider<Context> contextProvider;

  private final Provider<ClientOptions> optionsProvider;

  private final Provider<PackageName> packageNameProvider;

  private final Provider<BroadcastManager> broadcastProvider;

  private AttributionSettingsFactory(Provider<Context> contextProvider,
      Provider<ClientOptions> optionsProvider, Provider<PackageName> packageNameProvider,
      Provider<BroadcastManager> broadcastProvider) {
    this.contextProvider = contextProvider;
    this.optionsProvider = optionsProvider;
    this.packageNameProvider = packageNameProvider;
    this.broadcastProvider = broadcastProvider;
  }

  @Override
  public GoogleApi$Settings get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor-argument
    // order, which matters if any provider has side effects.
    return new GoogleApi$Settings(contextProvider.get(), optionsProvider.get(), packageNameProvider.get(), broadcastProvider.get());
  }

  public static AttributionSettingsFactory create(Provider<Context> contextProvider,
      Provider<ClientOptions> optionsProvider, Provider<PackageName> packageNameProvider,
      Provider<BroadcastManager> broadcastProvider) {
    return new AttributionSettingsFactory(contextProvider, optionsProvider, packageNameProvider, broadcastProvider);
  }
}
