/*
 * Dagger factory that builds a StatusListener from five injected dependencies: a Context, an
 * ActivityTypeUpdater, the Android LocationManager, a SettingsClientBuilder and a Handler. create
 * only stores the providers, so nothing is resolved until get is called, and each call resolves
 * all five again and constructs a new listener.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusListenerFactory implements Factory<StatusListener> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityTypeUpdater> activityTypeUpdaterProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<SettingsClientBuilder> settingsClientBuilderProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Private, so instances come only through create.
   */
  private StatusListenerFactory(Provider<Context> contextProvider,
      Provider<ActivityTypeUpdater> activityTypeUpdaterProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<SettingsClientBuilder> settingsClientBuilderProvider,
      Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.activityTypeUpdaterProvider = activityTypeUpdaterProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.settingsClientBuilderProvider = settingsClientBuilderProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public StatusListener get() {
    // Providers are resolved left to right in constructor order, and an exception from any of them
    // stops construction before the listener exists.
    return new StatusListener(contextProvider.get(), activityTypeUpdaterProvider.get(), locationManagerProvider.get(), settingsClientBuilderProvider.get(), handlerProvider.get());
  }

  public static StatusListenerFactory create(Provider<Context> contextProvider,
      Provider<ActivityTypeUpdater> activityTypeUpdaterProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<SettingsClientBuilder> settingsClientBuilderProvider,
      Provider<Handler> handlerProvider) {
    return new StatusListenerFactory(contextProvider, activityTypeUpdaterProvider, locationManagerProvider, settingsClientBuilderProvider, handlerProvider);
  }
}
