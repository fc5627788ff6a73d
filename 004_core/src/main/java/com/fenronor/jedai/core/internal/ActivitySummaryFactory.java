/*
 * Dagger factory that makes an ActivitySummary by passing a value from each of five providers
 * (system time, a location batch, location history, an activity context and a latitude source) to
 * the module's provideActivitySummary. It holds no state beyond the module and the providers, and
 * it creates nothing until get is called.
 */
package com.fenronor.jedai.core.internal;

import Places_v1.ActivitySummaryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivitySummaryFactory implements Factory<ActivitySummary> {
  /**
   * The module whose provideActivitySummary method does the real construction.
   */
  private final ActivitySummaryModule module;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

  private final Provider<LocationBatch> locationsProvider;

  private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

  private final Provider<ActivityContext> contextProvider;

  private final Provider<LatitudeSource> latitudeProvider;

  /**
   * Private, so instances come only from create, which passes every argument through unchanged.
   */
  private ActivitySummaryFactory(ActivitySummaryModule module,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<LocationBatch> locationsProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
      Provider<ActivityContext> contextProvider, Provider<LatitudeSource> latitudeProvider) {
    this.module = module;
    this.systemTimeProvider = systemTimeProvider;
    this.locationsProvider = locationsProvider;
    this.historyProvider = historyProvider;
    this.contextProvider = contextProvider;
    this.latitudeProvider = latitudeProvider;
  }

  public static ActivitySummaryFactory create(ActivitySummaryModule module,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<LocationBatch> locationsProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
      Provider<ActivityContext> contextProvider, Provider<LatitudeSource> latitudeProvider) {
    return new ActivitySummaryFactory(module, systemTimeProvider, locationsProvider, historyProvider, contextProvider, latitudeProvider);
  }

  @Override
  public final ActivitySummary get() {
    // Each get reads every provider again and calls the module again, so nothing is cached here. A
    // null result from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideActivitySummary(systemTimeProvider.get(), locationsProvider.get(), historyProvider.get(), contextProvider.get(), latitudeProvider.get()));
  }
}
