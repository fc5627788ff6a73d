/*
 * Builds a FeatureContext from a Context, ClientOptions, a ReflectedParcelable and a Handler, each
 * drawn from its own provider when get() runs. ReflectedParcelable is the same type
 * ClientSettingsFactory produces from a LocationEventListener. create() only records the
 * providers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureContextFactory implements Factory<FeatureContext> {
  private final Provider<Context> contextProvider;

  private final Provider<ClientOptions> optionsProvider;

  private final Provider<ReflectedParcelable> settingsProvider;

  private final Provider<Handler> handlerProvider;

  private FeatureContextFactory(Provider<Context> contextProvider,
      Provider<ClientOptions> optionsProvider, Provider<ReflectedParcelable> settingsProvider,
      Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.optionsProvider = optionsProvider;
    this.settingsProvider = settingsProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FeatureContext get() {
    // Every call creates a separate FeatureContext; one shared instance needs a scoped binding
    // around this factory.
    return new FeatureContext(contextProvider.get(), optionsProvider.get(), settingsProvider.get(), handlerProvider.get());
  }

  public static FeatureContextFactory create(Provider<Context> contextProvider,
      Provider<ClientOptions> optionsProvider, Provider<ReflectedParcelable> settingsProvider,
      Provider<Handler> handlerProvider) {
    return new FeatureContextFactory(contextProvider, optionsProvider, settingsProvider, handlerProvider);
  }
}
