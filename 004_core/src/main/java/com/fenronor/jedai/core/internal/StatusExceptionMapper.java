/*
 * A Dagger factory that builds a new MissingFeatureResolver on each get() call. It holds four
 * providers: the result callback, the dispatcher, the error reporter and an Android Handler.
 * create() only stores them. No dependency is resolved until get() is called.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusExceptionMapper implements Factory<MissingFeatureResolver> {
  private final Provider<ResultCallback> callbackProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<ErrorReporter> reporterProvider;

  private final Provider<Handler> handlerProvider;

  private StatusExceptionMapper(Provider<ResultCallback> callbackProvider,
      Provider<Dispatcher> dispatcherProvider, Provider<ErrorReporter> reporterProvider,
      Provider<Handler> handlerProvider) {
    this.callbackProvider = callbackProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.reporterProvider = reporterProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final MissingFeatureResolver get() {
    // Every provider is asked again on each call, in constructor order. Whether two resolvers
    // share a dependency depends on how that provider is scoped.
    return new MissingFeatureResolver(callbackProvider.get(), dispatcherProvider.get(), reporterProvider.get(), handlerProvider.get());
  }

  public static StatusExceptionMapper create(Provider<ResultCallback> callbackProvider,
      Provider<Dispatcher> dispatcherProvider, Provider<ErrorReporter> reporterProvider,
      Provider<Handler> handlerProvider) {
    return new StatusExceptionMapper(callbackProvider, dispatcherProvider, reporterProvider, handlerProvider);
  }
}
