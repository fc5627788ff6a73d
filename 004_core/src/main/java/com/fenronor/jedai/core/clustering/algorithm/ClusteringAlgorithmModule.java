/*
 * Binds the ClusteringAlgorithm interface to the singleton ClusteringAlgorithmImpl, so every
 * injection point shares that one instance.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ClusteringAlgorithmModule {

    @Singleton
    @Provides
    public ClusteringAlgorithm provideClusteringAlgorithm(ClusteringAlgorithmImpl clusteringAlgorithm) {
        return clusteringAlgorithm;
    }
}
