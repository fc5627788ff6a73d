/*
 * Dagger factory that yields a ClustersCall on each get(). It takes a ClustersRepository from its
 * provider and passes it to provideClustersCall on the held JedAILogger, and nothing is cached
 * here.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateCall_Factory implements Factory<ClustersCall> {
  private final JedAILogger logger;

  private final Provider<ClustersRepository> clustersRepositoryProvider;

  private CreateCall_Factory(JedAILogger logger,
      Provider<ClustersRepository> clustersRepositoryProvider) {
    this.logger = logger;
    this.clustersRepositoryProvider = clustersRepositoryProvider;
  }

  public static CreateCall_Factory create(JedAILogger logger,
      Provider<ClustersRepository> clustersRepositoryProvider) {
    return new CreateCall_Factory(logger, clustersRepositoryProvider);
  }

  @Override
  public final ClustersCall get() {
    // Throws NullPointerException if provideClustersCall returns null.
    return Preconditions.checkNotNullFromProvides(logger.provideClustersCall(clustersRepositoryProvider.get()));
  }
}
