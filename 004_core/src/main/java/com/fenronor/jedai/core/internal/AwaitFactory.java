/*
 * Supplies the dependency graph with await objects. The create method only stores three providers;
 * each get call then pulls one value from each provider and hands them to a new await. Nothing is
 * cached, so every get builds a fresh instance from whatever the providers return at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AwaitFactory implements Factory<await> {
  private final Provider<GoogleApiClient$ConnectionCallbacks> callbacksProvider;

  private final Provider<extractResult> resultProvider;

  private final Provider<getErrorResolutionPendingIntent$getVersion> versionProvider;

  private AwaitFactory(Provider<GoogleApiClient$ConnectionCallbacks> callbacksProvider,
      Provider<extractResult> resultProvider,
      Provider<getErrorResolutionPendingIntent$getVersion> versionProvider) {
    this.callbacksProvider = callbacksProvider;
    this.resultProvider = resultProvider;
    this.versionProvider = versionProvider;
  }

  public static AwaitFactory create(
      Provider<GoogleApiClient$ConnectionCallbacks> callbacksProvider,
      Provider<extractResult> resultProvider,
      Provider<getErrorResolutionPendingIntent$getVersion> versionProvider) {
    return new AwaitFactory(callbacksProvider, resultProvider, versionProvider);
  }

  @Override
  public await get() {
    // Argument order must match the await constructor: connection callbacks first, then
    // extractResult, then the version value.
    return new await(callbacksProvider.get(), resultProvider.get(), versionProvider.get());
  }
}
