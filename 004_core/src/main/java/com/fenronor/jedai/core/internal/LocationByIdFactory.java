/*
 * Dagger factory that produces a new LocationByIdQuery on each get call, built around the database
 * helper the provider returns at that moment. create is the only way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationByIdFactory implements Factory<LocationByIdQuery> {
  private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

  private LocationByIdFactory(Provider<JedAIDatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public final LocationByIdQuery get() {
    return new LocationByIdQuery(databaseHelperProvider.get());
  }

  public static LocationByIdFactory create(
      Provider<JedAIDatabaseHelper> databaseHelperProvider) {
    return new LocationByIdFactory(databaseHelperProvider);
  }
}
