/*
 * Dagger factory for ParkingCluster, which asks its two providers for a clustering algorithm and a
 * cluster database and passes both to the constructor on each get call.
 */
package com.fenronor.jedai.core.clustering;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.internal.ClusterDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkingCluster_Factory implements Factory<ParkingCluster> {
  private final Provider<ClusteringAlgorithm> algorithmProvider;

  private final Provider<ClusterDatabase> clusterDatabaseProvider;

  /**
   * Kept private, so instances come only from create.
   */
  private ParkingCluster_Factory(Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<ClusterDatabase> clusterDatabaseProvider) {
    this.algorithmProvider = algorithmProvider;
    this.clusterDatabaseProvider = clusterDatabaseProvider;
  }

  @Override
  public final ParkingCluster get() {
    // Each call resolves both providers again and builds a new instance, because this factory
    // stores nothing between calls.
    return new ParkingCluster(algorithmProvider.get(), clusterDatabaseProvider.get());
  }

  public static ParkingCluster_Factory create(
      Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<ClusterDatabase> clusterDatabaseProvider) {
    return new ParkingCluster_Factory(algorithmProvider, clusterDatabaseProvider);
  }
}
