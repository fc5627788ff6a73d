/*
 * Dagger factory that gets a point resolver from a repository instance, using the place detector
 * config.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PointResolver_Factory implements Factory<PointResolver> {
  /**
   * This is held directly, not through a provider, so every get() uses the same repository.
   */
  private final PointRepository instance;

  private final Provider<PlaceDetectorConfig> configProvider;

  private PointResolver_Factory(PointRepository instance,
      Provider<PlaceDetectorConfig> configProvider) {
    this.instance = instance;
    this.configProvider = configProvider;
  }

  @Override
  public final PointResolver get() {
    // The config is read afresh on each call, and checkNotNullFromProvides throws if the
    // repository yields null.
    return Preconditions.checkNotNullFromProvides(instance.resolve(configProvider.get()));
  }

  public static PointResolver_Factory create(PointRepository instance,
      Provider<PlaceDetectorConfig> configProvider) {
    return new PointResolver_Factory(instance, configProvider);
  }
}
