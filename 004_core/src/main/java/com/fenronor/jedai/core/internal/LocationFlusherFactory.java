/*
 * Dagger factory that builds a LocationFlush on each get() by passing a
 * FusedLocationProviderClient from the provider to source.flush.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationFlusherFactory implements Factory<LocationFlush> {
  private final LocationFlushSource source;

  private final Provider<FusedLocationProviderClient> clientProvider;

  private LocationFlusherFactory(LocationFlushSource source,
      Provider<FusedLocationProviderClient> clientProvider) {
    this.source = source;
    this.clientProvider = clientProvider;
  }

  @Override
  public final LocationFlush get() {
    // checkNotNullFromProvides throws if flush returns null, so callers never receive a null
    // LocationFlush. A client is requested from the provider on every call, and nothing is cached
    // here.
    return Preconditions.checkNotNullFromProvides(source.flush(clientProvider.get()));
  }

  public static LocationFlusherFactory create(LocationFlushSource source,
      Provider<FusedLocationProviderClient> clientProvider) {
    return new LocationFlusherFactory(source, clientProvider);
  }
}
