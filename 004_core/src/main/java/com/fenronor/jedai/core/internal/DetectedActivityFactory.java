/*
 * Supplies a DetectedActivity by delegating to ActivitySourceModule.provideDetectedActivity with
 * the current PlaybackConfig and lazy handles to the foreground and background activity sources.
 * The module chooses between the sources. The lazy wrappers mean a source is only constructed if
 * the module calls get() on its handle, and at most once per handle.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetectedActivityFactory implements Factory<DetectedActivity> {

    /**
     * Module instance whose provides method builds the result; it is held because that method is
     * an instance method.
     */
    private final ActivitySourceModule availability;

    private final Provider<PlaybackConfig> configProvider;
    private final Provider<ForegroundActivitySource> foregroundProvider;
    private final Provider<BackgroundActivitySource> backgroundProvider;

    private DetectedActivityFactory(ActivitySourceModule availability, Provider<PlaybackConfig> provider, Provider<ForegroundActivitySource> provider2, Provider<BackgroundActivitySource> provider3) {
        this.availability = availability;
        this.configProvider = provider;
        this.foregroundProvider = provider2;
        this.backgroundProvider = provider3;
    }

    @Override
    public final DetectedActivity get() {
        // A null returned by the module is turned into a NullPointerException here rather than
        // injected.
        return (DetectedActivity) Preconditions.checkNotNullFromProvides(this.availability.provideDetectedActivity((PlaybackConfig) this.configProvider.get(), DoubleCheck.lazy(this.foregroundProvider), DoubleCheck.lazy(this.backgroundProvider)));
    }

    public static DetectedActivityFactory create(ActivitySourceModule availability, Provider<PlaybackConfig> provider, Provider<ForegroundActivitySource> provider2, Provider<BackgroundActivitySource> provider3) {
        return new DetectedActivityFactory(availability, provider, provider2, provider3);
    }
}
