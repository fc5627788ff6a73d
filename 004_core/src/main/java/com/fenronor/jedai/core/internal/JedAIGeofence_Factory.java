/*
 * Dagger factory for the JedAIGeofence binding declared in CoreModule. Its get() fetches a
 * GeofencingManager and routes it through provideGeofence.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAIGeofence_Factory implements Factory<JedAIGeofence> {
  private final CoreModule module;

  private final Provider<GeofencingManager> providerProvider;

  private JedAIGeofence_Factory(CoreModule module, Provider<GeofencingManager> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static JedAIGeofence_Factory create(CoreModule module,
      Provider<GeofencingManager> providerProvider) {
    return new JedAIGeofence_Factory(module, providerProvider);
  }

  @Override
  public final JedAIGeofence get() {
    // provideGeofence returns its argument, so the result is the GeofencingManager itself. This
    // class does no caching for the @Singleton scope.
    return Preconditions.checkNotNullFromProvides(module.provideGeofence(providerProvider.get()));
  }
}
