/*
 * Dagger factory that builds a new CheckerOptions on every get() call, taking one instance from
 * each of its five providers. Factories come only from create, because the constructor is private.
 * Nothing is cached here, so any scoping is left to the providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckerOptionsFactory implements Factory<CheckerOptions> {
  private final Provider<PlaceStore> placeStoreProvider;

  private final Provider<GeofenceConfig> geofenceConfigProvider;

  private final Provider<DayClock> dayClockProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<EventLog> eventLogProvider;

  private CheckerOptionsFactory(Provider<PlaceStore> placeStoreProvider,
      Provider<GeofenceConfig> geofenceConfigProvider, Provider<DayClock> dayClockProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<EventLog> eventLogProvider) {
    this.placeStoreProvider = placeStoreProvider;
    this.geofenceConfigProvider = geofenceConfigProvider;
    this.dayClockProvider = dayClockProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.eventLogProvider = eventLogProvider;
  }

  @Override
  public final CheckerOptions get() {
    // Providers are read in the order of the constructor's parameters, each once per call, so an
    // unscoped provider gives each CheckerOptions its own dependencies.
    return new CheckerOptions(placeStoreProvider.get(), geofenceConfigProvider.get(), dayClockProvider.get(), settingsStoreProvider.get(), eventLogProvider.get());
  }

  public static CheckerOptionsFactory create(Provider<PlaceStore> placeStoreProvider,
      Provider<GeofenceConfig> geofenceConfigProvider, Provider<DayClock> dayClockProvider,
      Provider<SettingsStore> settingsStoreProvider, Provider<EventLog> eventLogProvider) {
    return new CheckerOptionsFactory(placeStoreProvider, geofenceConfigProvider, dayClockProvider, settingsStoreProvider, eventLogProvider);
  }
}
