/*
 * Dagger module that provides one shared ClusterManager, built from the parking and visit clusters
 * and the visit manager.
 */
package com.fenronor.jedai.core.clustering;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.visit.VisitManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ClusterModule {
    @Provides
    @Singleton
    public ClusterManager provideClusterManager(ClusteringAlgorithm clusteringAlgorithm, ParkingCluster parkingCluster, VisitCluster visitCluster, VisitManager viewVisitManager) {
        // The clustering algorithm is injected into this method but not passed to ClusterManager.
        return new ClusterManager(parkingCluster, visitCluster, viewVisitManager);
    }
}
