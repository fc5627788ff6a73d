/*
 * Assembles a GoogleApiClient from five provided parts: a Context, ClientOptions, a GmsClient, a
 * ResultExtractor and a Handler. create() only records the providers. Each get() asks every
 * provider once, in constructor-argument order, and returns a new client. The Context and
 * ClientOptions providers have the same types as those used by AttributionSettingsFactory and
 * FeatureContextFactory, so whether they share instances depends on how those bindings are scoped.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleApiClientFactory implements Factory<GoogleApiClient> {
  private final Provider<Context> contextProvider;

  private final Provider<ClientOptions> optionsProvider;

  private final Provider<GmsClient> gmsProvider;

  private final Provider<ResultExtractor> extractorProvider;

  private final Provider<Handler> handlerProvider;

  private GoogleApiClientFactory(Provider<Context> contextProvider,
      Provider<ClientOptions> optionsProvider, Provider<GmsClient> gmsProvider,
      Provider<ResultExtractor> extractorProvider, Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.optionsProvider = optionsProvider;
    this.gmsProvider = gmsProvider;
    this.extractorProvider = extractorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public GoogleApiClient get() {
    return new GoogleApiClient(contextProvider.get(), optionsProvider.get(), gmsProvider.get(), extractorProvider.get(), handlerProvider.get());
  }

  public static GoogleApiClientFactory create(Provider<Context> contextProvider,
      Provider<ClientOptions> optionsProvider, Provider<GmsClient> gmsProvider,
      Provider<ResultExtractor> extractorProvider, Provider<Handler> handlerProvider) {
    return new GoogleApiClientFactory(contextProvider, optionsProvider, gmsProvider, extractorProvider, handlerProvider);
  }
}
