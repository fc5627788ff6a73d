/*
 * Dagger factory that obtains SystemTime from events.getSize1, passing the current PlaybackConfig
 * plus lazy handles to the device and playback time sources. Because of DoubleCheck.lazy, neither
 * DeviceSystemTime nor PlaybackSystemTime is created unless getSize1 calls get on its handle, and
 * each handle then caches its first value.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemTimeFactory implements Factory<SystemTime> {
    private final registerEvents events;

    private final Provider<PlaybackConfig> playbackConfigProvider;

    private final Provider<DeviceSystemTime> deviceTimeProvider;

    private final Provider<PlaybackSystemTime> playbackTimeProvider;

    private SystemTimeFactory(registerEvents events, Provider<PlaybackConfig> provider, Provider<DeviceSystemTime> provider2, Provider<PlaybackSystemTime> provider3) {
        this.events = events;
        this.playbackConfigProvider = provider;
        this.deviceTimeProvider = provider2;
        this.playbackTimeProvider = provider3;
    }

    @Override
    public SystemTime get() {
        // New Lazy handles are made on every call, so that caching holds only within one get. A
        // null result from getSize1 throws.
        return Preconditions.checkNotNullFromProvides(this.events.getSize1(this.playbackConfigProvider.get(), DoubleCheck.lazy((Provider) this.deviceTimeProvider), DoubleCheck.lazy((Provider) this.playbackTimeProvider)));
    }

    public static SystemTimeFactory create(registerEvents events, Provider<PlaybackConfig> provider, Provider<DeviceSystemTime> provider2, Provider<PlaybackSystemTime> provider3) {
        return new SystemTimeFactory(events, provider, provider2, provider3);
    }
}
