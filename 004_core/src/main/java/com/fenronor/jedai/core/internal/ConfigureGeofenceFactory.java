/*
 * Dagger factory that produces configureGeofence by passing the current getJedAITimeline from its
 * provider to home.setVersion. The isNearHome is a single instance held for the factory's life.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigureGeofenceFactory implements Factory<configureGeofence> {
    private final isNearHome home;

    private final Provider<getJedAITimeline> timelineProvider;

    private ConfigureGeofenceFactory(isNearHome isnearhome, Provider<getJedAITimeline> provider) {
        this.home = isnearhome;
        this.timelineProvider = provider;
    }

    @Override
    public configureGeofence get() {
        // A null from setVersion makes checkNotNullFromProvides throw instead of being injected.
        return Preconditions.checkNotNullFromProvides(this.home.setVersion(this.timelineProvider.get()));
    }

    public static ConfigureGeofenceFactory create(isNearHome isnearhome, Provider<getJedAITimeline> provider) {
        return new ConfigureGeofenceFactory(isnearhome, provider);
    }
}
