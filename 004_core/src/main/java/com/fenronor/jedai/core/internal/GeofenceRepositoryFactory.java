/*
 * Creates a GeofenceRepository from a geofence configurator, an activation tracker and the
 * database helper, taking one value from each provider on every get. The private constructor
 * leaves create as the entry point, and create only keeps the providers, so nothing is resolved
 * until get. The arguments in get follow the same order as the providers passed to create.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceRepositoryFactory implements Factory<GeofenceRepository> {
  private final Provider<GeofenceConfigurator> geofenceProvider;

  private final Provider<ActivationTracker> activatedProvider;

  private final Provider<JedAIDatabaseHelper> helperProvider;

  private GeofenceRepositoryFactory(Provider<GeofenceConfigurator> geofenceProvider,
      Provider<ActivationTracker> activatedProvider, Provider<JedAIDatabaseHelper> helperProvider) {
    this.geofenceProvider = geofenceProvider;
    this.activatedProvider = activatedProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public final GeofenceRepository get() {
    return new GeofenceRepository(geofenceProvider.get(), activatedProvider.get(), helperProvider.get());
  }

  public static GeofenceRepositoryFactory create(Provider<GeofenceConfigurator> geofenceProvider,
      Provider<ActivationTracker> activatedProvider, Provider<JedAIDatabaseHelper> helperProvider) {
    return new GeofenceRepositoryFactory(geofenceProvider, activatedProvider, helperProvider);
  }
}
