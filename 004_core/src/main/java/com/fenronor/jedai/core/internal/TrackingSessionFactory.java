/*
 * Dagger factory that creates a new TrackingSession on every get() call. It pulls a Context, an
 * ActivityUpdater, an ActivityRecognitionManager and an ActivityTransitionDispatcher from their
 * providers at that moment. Instances come only from the static create, which keeps the four
 * providers for later calls. Nothing is cached here, so sharing of the parts depends on how the
 * given providers are scoped.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingSessionFactory implements Factory<TrackingSession> {
  private final Provider<Context> contextProvider;
  private final Provider<ActivityUpdater> updaterProvider;
  private final Provider<ActivityRecognitionManager> recognitionManagerProvider;
  private final Provider<ActivityTransitionDispatcher> dispatcherProvider;

  private TrackingSessionFactory(Provider<Context> contextProvider, Provider<ActivityUpdater> updaterProvider, Provider<ActivityRecognitionManager> recognitionManagerProvider, Provider<ActivityTransitionDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.updaterProvider = updaterProvider;
    this.recognitionManagerProvider = recognitionManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final TrackingSession get() {
    // All four providers are queried on every call in constructor-argument order, so unscoped
    // providers give each session its own fresh parts.
    return new TrackingSession(contextProvider.get(), updaterProvider.get(), recognitionManagerProvider.get(), dispatcherProvider.get());
  }

  public static TrackingSessionFactory create(Provider<Context> contextProvider, Provider<ActivityUpdater> updaterProvider, Provider<ActivityRecognitionManager> recognitionManagerProvider, Provider<ActivityTransitionDispatcher> dispatcherProvider) {
    return new TrackingSessionFactory(contextProvider, updaterProvider, recognitionManagerProvider, dispatcherProvider);
  }
}
