/*
 * Dagger factory that builds a new VisitCluster on each get() call, using values taken from its
 * two providers.
 */
package com.fenronor.jedai.core.clustering;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.internal.ClusterDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisitCluster_Factory implements Factory<VisitCluster> {
  /**
   * Supplies the clustering algorithm for each new instance.
   */
  private final Provider<ClusteringAlgorithm> algorithmProvider;

  /**
   * Supplies the database handed on to BaseCluster.
   */
  private final Provider<ClusterDatabase> clusterStoreProvider;

  /**
   * Private constructor: instances are made only through create.
   */
  private VisitCluster_Factory(Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<ClusterDatabase> clusterStoreProvider) {
    this.algorithmProvider = algorithmProvider;
    this.clusterStoreProvider = clusterStoreProvider;
  }

  /**
   * Calls both providers anew for every instance.
   */
  @Override
  public VisitCluster get() {
    return new VisitCluster(algorithmProvider.get(), clusterStoreProvider.get());
  }

  /**
   * Static entry point that stores the providers without calling them.
   */
  public static VisitCluster_Factory create(
      Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<ClusterDatabase> clusterStoreProvider) {
    return new VisitCluster_Factory(algorithmProvider, clusterStoreProvider);
  }
}
