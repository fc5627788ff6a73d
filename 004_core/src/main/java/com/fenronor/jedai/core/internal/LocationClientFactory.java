/*
 * Dagger factory that assembles a ClusterRepository from the database helper, clustering algorithm
 * and system time providers.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationClientFactory implements Factory<ClusterRepository> {
    private final Provider<JedAIDatabaseHelper> helperProvider;

    private final Provider<ClusteringAlgorithm> algorithmProvider;

    private final Provider<LocationSettings> settingsProvider;

    private final Provider<SystemTime> timeProvider;

    /**
     * The private constructor only stores the providers; instances come from create, and nothing
     * is resolved until get().
     */
    private LocationClientFactory(Provider<JedAIDatabaseHelper> helperProvider,
            Provider<ClusteringAlgorithm> algorithmProvider,
            Provider<LocationSettings> settingsProvider,
            Provider<SystemTime> timeProvider) {
        this.helperProvider = helperProvider;
        this.algorithmProvider = algorithmProvider;
        this.settingsProvider = settingsProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public ClusterRepository get() {
        // Each get() builds a new ClusterRepository from freshly resolved provider values. No
        // instance is cached in this factory, so sharing depends on how the providers are bound.
        JedAIDatabaseHelper helper = helperProvider.get();
        ClusteringAlgorithm algorithm = algorithmProvider.get();
        settingsProvider.get();
        SystemTime time = timeProvider.get();
        return new ClusterRepository(helper, algorithm, time);
    }

    /**
     * Static entry point that builds the factory; the same four providers are kept for every later
     * get().
     */
    public static LocationClientFactory create(Provider<JedAIDatabaseHelper> helperProvider,
            Provider<ClusteringAlgorithm> algorithmProvider,
            Provider<LocationSettings> settingsProvider,
            Provider<SystemTime> timeProvider) {
        return new LocationClientFactory(helperProvider, algorithmProvider, settingsProvider, timeProvider);
    }
}
