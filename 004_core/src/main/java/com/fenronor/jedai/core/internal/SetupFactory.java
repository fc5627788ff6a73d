/*
 * Lets Dagger build a new Setup on each get() from a clustering algorithm and a database helper.
 * Each is fetched from its provider at that moment rather than at construction.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupFactory implements Factory<Setup> {
  private final Provider<ClusteringAlgorithm> algorithmProvider;

  private final Provider<JedAIDatabaseHelper> helperProvider;

  private SetupFactory(Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<JedAIDatabaseHelper> helperProvider) {
    this.algorithmProvider = algorithmProvider;
    this.helperProvider = helperProvider;
  }

  public static SetupFactory create(Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<JedAIDatabaseHelper> helperProvider) {
    return new SetupFactory(algorithmProvider, helperProvider);
  }

  @Override
  public Setup get() {
    // The algorithm is fetched before the helper, matching the argument order of Setup's
    // constructor.
    return new Setup(algorithmProvider.get(), helperProvider.get());
  }
}
