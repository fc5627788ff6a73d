/*
 * Dagger factory that assembles a new GeofenceVisit on every get() call from seven providers.
 * get() queries each provider in turn, from the context to the geohash, then passes six of the
 * values to the GeofenceVisit constructor and drops the ActivityTransition. The constructor is
 * private, so callers build the factory through create, which forwards its arguments unchanged.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceVisitFactory implements Factory<GeofenceVisit> {
  private final Provider<Context> contextProvider;

  private final Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> factoryProvider;

  private final Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider;

  private final Provider<VisitHeader> headerProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private final Provider<ActivityTransition> transitionProvider;

  private final Provider<GeoHash> hashProvider;

  /**
   * Only stores the providers; nothing is fetched until get() runs.
   */
  private GeofenceVisitFactory(Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> factoryProvider,
      Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider,
      Provider<VisitHeader> headerProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      Provider<ActivityTransition> transitionProvider, Provider<GeoHash> hashProvider) {
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.headerProvider = headerProvider;
    this.timeProvider = timeProvider;
    this.transitionProvider = transitionProvider;
    this.hashProvider = hashProvider;
  }

  public static GeofenceVisitFactory create(Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> factoryProvider,
      Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider,
      Provider<VisitHeader> headerProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      Provider<ActivityTransition> transitionProvider, Provider<GeoHash> hashProvider) {
    return new GeofenceVisitFactory(contextProvider, factoryProvider, databaseHelperProvider,
        headerProvider, timeProvider, transitionProvider, hashProvider);
  }

  @Override
  public final GeofenceVisit get() {
    // Providers are queried in field order, so any provider that creates its value on demand does
    // so in this order on each call.
    Context context = contextProvider.get();
    com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory factory = factoryProvider.get();
    com.fenronor.jedai.core.repository.JedAIDatabaseHelper databaseHelper = databaseHelperProvider.get();
    VisitHeader header = headerProvider.get();
    com.fenronor.jedai.core.common.SystemTime time = timeProvider.get();
    // The transition is requested but not passed to the visit.
    transitionProvider.get();
    GeoHash hash = hashProvider.get();
    // The argument order must match the GeofenceVisit constructor: context, preferences factory,
    // database helper, header, time, hash.
    return new GeofenceVisit(context, factory, databaseHelper, header, time, hash);
  }
}
