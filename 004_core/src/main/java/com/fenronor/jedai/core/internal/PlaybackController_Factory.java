/*
 * Dagger factory that builds a playback controller by handing work to a strategy object. The
 * config goes to the strategy at once, and the listener and foreground handler go as lazy handles.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaybackController_Factory implements Factory<PlaybackController> {
  private final PlaybackStrategy strategy;

  private final Provider<PlaybackConfig> configProvider;

  private final Provider<PlaybackListener> listenerProvider;

  private final Provider<ForegroundHandler> foregroundProvider;

  private PlaybackController_Factory(PlaybackStrategy strategy,
      Provider<PlaybackConfig> configProvider, Provider<PlaybackListener> listenerProvider,
      Provider<ForegroundHandler> foregroundProvider) {
    this.strategy = strategy;
    this.configProvider = configProvider;
    this.listenerProvider = listenerProvider;
    this.foregroundProvider = foregroundProvider;
  }

  @Override
  public final PlaybackController get() {
    // The config is resolved on each get(). DoubleCheck.lazy defers the listener and foreground
    // handler until the controller first asks for them, then caches them. A null controller makes
    // checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(strategy.createController(configProvider.get(), DoubleCheck.lazy(listenerProvider), DoubleCheck.lazy(foregroundProvider)));
  }

  /**
   * This is the only entry point, because the constructor is private.
   */
  public static PlaybackController_Factory create(PlaybackStrategy strategy,
      Provider<PlaybackConfig> configProvider, Provider<PlaybackListener> listenerProvider,
      Provider<ForegroundHandler> foregroundProvider) {
    return new PlaybackController_Factory(strategy, configProvider, listenerProvider, foregroundProvider);
  }
}
