/*
 * Dagger factory that gets a PlacesClient by calling providePlacesClient on a PlaceV2 module
 * instance. It passes a context, an activity type source and the location history, then rejects a
 * null result.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import android.content.Context;

import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlacesClientFactory implements Factory<PlacesClient> {
  /**
   * The module is held directly rather than through a Provider, so every get() calls the same
   * PlaceV2 instance.
   */
  private final PlaceV2 placesV2;

  private final Provider<Context> contextProvider;

  private final Provider<ActivityTypeSource> activityTypeProvider;

  private final Provider<LocationHistory> historyProvider;

  private PlacesClientFactory(PlaceV2 placesV2, Provider<Context> contextProvider,
      Provider<ActivityTypeSource> activityTypeProvider, Provider<LocationHistory> historyProvider) {
    this.placesV2 = placesV2;
    this.contextProvider = contextProvider;
    this.activityTypeProvider = activityTypeProvider;
    this.historyProvider = historyProvider;
  }

  @Override
  public final PlacesClient get() {
    // Each call resolves all three providers again. checkNotNullFromProvides throws a
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(placesV2.providePlacesClient(contextProvider.get(), activityTypeProvider.get(), historyProvider.get()));
  }

  public static PlacesClientFactory create(PlaceV2 placesV2, Provider<Context> contextProvider,
      Provider<ActivityTypeSource> activityTypeProvider, Provider<LocationHistory> historyProvider) {
    // The constructor is private, so this method is the entry point the wiring code uses.
    return new PlacesClientFactory(placesV2, contextProvider, activityTypeProvider, historyProvider);
  }
}
