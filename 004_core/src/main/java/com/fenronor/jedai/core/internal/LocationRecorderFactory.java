/*
 * Assembles a LocationRecorder from seven providers: Context, system time, location history,
 * activity type updater, status code provider, Handler and playback config. create keeps the
 * providers without calling them, and get calls each once, in that order, passing the results
 * straight to the LocationRecorder constructor. Every get therefore makes a new recorder, whose
 * collaborators are shared only if their providers hand out shared instances.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationRecorderFactory implements Factory<LocationRecorder> {
  private final Provider<Context> contextProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<LocationHistory> historyProvider;

  private final Provider<ActivityTypeUpdater> typeProvider;

  private final Provider<StatusCodeProvider> codeProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<PlaybackConfig> configProvider;

  /**
   * Private, so instances come only from create, which passes its arguments in the same order.
   */
  private LocationRecorderFactory(Provider<Context> contextProvider,
      Provider<SystemTime> timeProvider, Provider<LocationHistory> historyProvider,
      Provider<ActivityTypeUpdater> typeProvider, Provider<StatusCodeProvider> codeProvider,
      Provider<Handler> handlerProvider, Provider<PlaybackConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.historyProvider = historyProvider;
    this.typeProvider = typeProvider;
    this.codeProvider = codeProvider;
    this.handlerProvider = handlerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final LocationRecorder get() {
    // If any provider throws, construction stops here: no partial recorder is returned, and the
    // providers after it in the argument list are not called.
    return new LocationRecorder(contextProvider.get(), timeProvider.get(), historyProvider.get(), typeProvider.get(), codeProvider.get(), handlerProvider.get(), configProvider.get());
  }

  public static LocationRecorderFactory create(Provider<Context> contextProvider,
      Provider<SystemTime> timeProvider, Provider<LocationHistory> historyProvider,
      Provider<ActivityTypeUpdater> typeProvider, Provider<StatusCodeProvider> codeProvider,
      Provider<Handler> handlerProvider, Provider<PlaybackConfig> configProvider) {
    return new LocationRecorderFactory(contextProvider, timeProvider, historyProvider, typeProvider, codeProvider, handlerProvider, configProvider);
  }
}
