/*
 * Dagger factory that builds an ActivityTransitionTracker from four injected providers. create
 * only stores the providers and resolves nothing. Each get call asks every provider again and
 * constructs a new tracker, so whether the tracker's dependencies are shared depends on how those
 * providers are scoped.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTransitionTrackerFactory implements Factory<ActivityTransitionTracker> {
  private final Provider<ClientKey> clientKeyProvider;

  private final Provider<ActivityTransitionDispatcher> dispatcherProvider;

  private final Provider<AvailabilityMonitor> availableProvider;

  private final Provider<Handler> handlerProvider;

  private ActivityTransitionTrackerFactory(Provider<ClientKey> clientKeyProvider,
      Provider<ActivityTransitionDispatcher> dispatcherProvider,
      Provider<AvailabilityMonitor> availableProvider,
      Provider<Handler> handlerProvider) {
    this.clientKeyProvider = clientKeyProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.availableProvider = availableProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final ActivityTransitionTracker get() {
    // Arguments follow the tracker constructor's order (client key, dispatcher, availability
    // monitor, handler), so any change to that constructor must be mirrored here.
    return new ActivityTransitionTracker(clientKeyProvider.get(), dispatcherProvider.get(), availableProvider.get(), handlerProvider.get());
  }

  public static ActivityTransitionTrackerFactory create(Provider<ClientKey> clientKeyProvider,
      Provider<ActivityTransitionDispatcher> dispatcherProvider,
      Provider<AvailabilityMonitor> availableProvider,
      Provider<Handler> handlerProvider) {
    return new ActivityTransitionTrackerFactory(clientKeyProvider, dispatcherProvider, availableProvider, handlerProvider);
  }
}
