/*
 * Dagger factory that assembles a setAnimationMatrix from six providers: two Handlers, a
 * setForeground, a PlaybackSystemTime, a setBackgroundColor and a PlaybackConfig. get fetches
 * every dependency and passes them to the constructor in field order, and getSize1 is the only way
 * to create the factory because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class setOutlineProvider implements Factory<setAnimationMatrix> {
  /**
   * Both Handler providers share one type, so only their position in the constructor calls keeps
   * them apart; swapping them would still compile but would hand each handler to the other's slot.
   */
  private final Provider<Handler> mainHandler;

  private final Provider<Handler> workerHandler;

  private final Provider<setForeground> foreground;

  private final Provider<PlaybackSystemTime> outline;

  private final Provider<setBackgroundColor> color;

  private final Provider<PlaybackConfig> config;

  private setOutlineProvider(Provider<Handler> mainHandler, Provider<Handler> workerHandler,
      Provider<setForeground> foreground, Provider<PlaybackSystemTime> outline,
      Provider<setBackgroundColor> color, Provider<PlaybackConfig> config) {
    this.mainHandler = mainHandler;
    this.workerHandler = workerHandler;
    this.foreground = foreground;
    this.outline = outline;
    this.color = color;
    this.config = config;
  }

  @Override
  public setAnimationMatrix get() {
    return new setAnimationMatrix(mainHandler.get(), workerHandler.get(), foreground.get(), outline.get(), color.get(), config.get());
  }

  public static setOutlineProvider getSize1(Provider<Handler> mainHandler,
      Provider<Handler> workerHandler, Provider<setForeground> foreground,
      Provider<PlaybackSystemTime> outline, Provider<setBackgroundColor> color,
      Provider<PlaybackConfig> config) {
    return new setOutlineProvider(mainHandler, workerHandler, foreground, outline, color, config);
  }
}
