/*
 * Dagger factory that builds a getGeohash from a JedAIDatabaseHelper and a LocationHistory. Each
 * dependency is taken from its provider only when get() is called.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class getGeohashBytes implements Factory<getGeohash> {
  private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  private getGeohashBytes(Provider<JedAIDatabaseHelper> databaseHelperProvider,
      Provider<LocationHistory> locationHistoryProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.locationHistoryProvider = locationHistoryProvider;
  }

  @Override
  public final getGeohash get() {
    // Each call asks both providers again and returns a new getGeohash, so any sharing of
    // instances depends on how the providers are scoped.
    return new getGeohash(databaseHelperProvider.get(), locationHistoryProvider.get());
  }

  /**
   * This static creation method only stores the two providers, so nothing is resolved until get().
   */
  public static getGeohashBytes PlaceV1$Manifest(Provider<JedAIDatabaseHelper> databaseHelperProvider,
      Provider<LocationHistory> locationHistoryProvider) {
    return new getGeohashBytes(databaseHelperProvider, locationHistoryProvider);
  }
}
