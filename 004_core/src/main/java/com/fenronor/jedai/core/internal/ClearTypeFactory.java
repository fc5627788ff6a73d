/*
 * Supplies Dagger with a Session made from a LocationHistory and a Polygon, each fetched from its
 * provider on every get() call, so each call builds a fresh Session; create() is the only way to
 * obtain a factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearTypeFactory implements Factory<Session> {
  private final Provider<LocationHistory> historyProvider;

  private final Provider<Polygon> polygonProvider;

  private ClearTypeFactory(Provider<LocationHistory> historyProvider,
      Provider<Polygon> polygonProvider) {
    this.historyProvider = historyProvider;
    this.polygonProvider = polygonProvider;
  }

  @Override
  public Session get() {
    // Whether the history or polygon is shared between Sessions depends on how those providers are
    // bound, not on this factory.
    return new Session(historyProvider.get(), polygonProvider.get());
  }

  public static ClearTypeFactory create(Provider<LocationHistory> historyProvider,
      Provider<Polygon> polygonProvider) {
    return new ClearTypeFactory(historyProvider, polygonProvider);
  }
}
