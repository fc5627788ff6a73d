/*
 * Dagger factory for DataModel. Each get() pulls a value from the
 * meanShiftClusteringAlgorithmProvider and hands it to DataModelModule.provideDataModel, returning
 * whatever the module builds.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModel_Factory implements Factory<DataModel> {
  private final DataModelModule module;

  private final Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> meanShiftClusteringAlgorithmProvider;

  private DataModel_Factory(DataModelModule module,
      Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> meanShiftClusteringAlgorithmProvider) {
    this.module = module;
    this.meanShiftClusteringAlgorithmProvider = meanShiftClusteringAlgorithmProvider;
  }

  public static DataModel_Factory create(DataModelModule module,
      Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> meanShiftClusteringAlgorithmProvider) {
    return new DataModel_Factory(module, meanShiftClusteringAlgorithmProvider);
  }

  @Override
  public final DataModel get() {
    // A null from provideDataModel becomes a NullPointerException here rather than being injected.
    // A fresh provider value is fetched on every call, so any reuse depends on the provider's own
    // scope.
    return Preconditions.checkNotNullFromProvides(module.provideDataModel(meanShiftClusteringAlgorithmProvider.get()));
  }
}
