/*
 * Dagger module that picks the live or the playback implementation of location data and detected
 * activity, based on PlaybackConfig, once per singleton scope.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class LocationModule {
    @Provides
    @Singleton
    public final LocationDataSource provideExtractResult(PlaybackConfig playbackConfig, Lazy<LiveLocationDataSource> lazy, Lazy<PlaybackLocationDataSource> lazy2) {
        if (playbackConfig.isPlaybackMode()) {
            return (LocationDataSource) lazy2.get();
        }
        return (LocationDataSource) lazy.get();
    }

    @Provides
    @Singleton
    public final DetectedActivity provideDetectedActivity(PlaybackConfig playbackConfig, Lazy<LiveDetectedActivity> lazy, Lazy<PlaybackDetectedActivity> lazy2) {
        if (playbackConfig.isPlaybackMode()) {
            return (DetectedActivity) lazy2.get();
        }
        return (DetectedActivity) lazy.get();
    }
}
