package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for isConnectionFailedListenerRegistered. It builds a new instance on every get
 * from three providers that are resolved lazily at that call rather than at creation.
 */
public final class ConnectionFailedListenerRegisteredFactory implements Factory<isConnectionFailedListenerRegistered> {
  private final Provider<registerConnectionCallbacks> callbacksProvider;

  private final Provider<extractResult> resultProvider;

  private final Provider<getErrorResolutionPendingIntent$getVersion> versionProvider;

  private ConnectionFailedListenerRegisteredFactory(
      Provider<registerConnectionCallbacks> callbacksProvider,
      Provider<extractResult> resultProvider,
      Provider<getErrorResolutionPendingIntent$getVersion> versionProvider) {
    this.callbacksProvider = callbacksProvider;
    this.resultProvider = resultProvider;
    this.versionProvider = versionProvider;
  }

  /**
   * Only wraps the providers. No provider is called here, so a provider whose value cannot yet be
   * built does not fail until get runs.
   */
  public static ConnectionFailedListenerRegisteredFactory create(
      Provider<registerConnectionCallbacks> callbacksProvider,
      Provider<extractResult> resultProvider,
      Provider<getErrorResolutionPendingIntent$getVersion> versionProvider) {
    return new ConnectionFailedListenerRegisteredFactory(callbacksProvider, resultProvider, versionProvider);
  }

  @Override
  public isConnectionFailedListenerRegistered get() {
    // Each call invokes all three providers again in this order, which must match the
    // isConnectionFailedListenerRegistered constructor: callbacks, result, version.
    return new isConnectionFailedListenerRegistered(callbacksProvider.get(), resultProvider.get(), versionProvider.get());
  }
}
