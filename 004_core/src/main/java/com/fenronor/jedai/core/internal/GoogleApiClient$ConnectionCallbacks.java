/*
 * A Dagger Factory that builds a new GoogleApiClient$OnConnectionFailedListener on each get()
 * call. It pulls one value from each of its five providers in the order of the constructor
 * parameters. The static setVersion method is the only way to create the factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * No instance is cached, so every get() builds a fresh listener and calls every provider again.
 */
public final class GoogleApiClient$ConnectionCallbacks implements Factory<GoogleApiClient$OnConnectionFailedListener> {
  private final Provider<Context> contextProvider;

  private final Provider<getCountry> devicePropertiesProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<zzs> zzsProvider;

  private final Provider<FusedLocationProviderApi> fusedLocationApiProvider;

  /**
   * The constructor is private, so callers go through setVersion.
   */
  private GoogleApiClient$ConnectionCallbacks(Provider<Context> contextProvider,
      Provider<getCountry> devicePropertiesProvider,
      Provider<LocationManager> locationManagerProvider, Provider<zzs> zzsProvider,
      Provider<FusedLocationProviderApi> fusedLocationApiProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.zzsProvider = zzsProvider;
    this.fusedLocationApiProvider = fusedLocationApiProvider;
  }

  @Override
  public final GoogleApiClient$OnConnectionFailedListener get() {
    // The arguments must match the listener constructor's parameter order: context, device
    // properties, LocationManager, zzs, fused location API.
    return new GoogleApiClient$OnConnectionFailedListener(contextProvider.get(), devicePropertiesProvider.get(), locationManagerProvider.get(), zzsProvider.get(), fusedLocationApiProvider.get());
  }

  /**
   * Static creation method that wraps the five providers without calling any of them yet.
   */
  public static GoogleApiClient$ConnectionCallbacks setVersion(Provider<Context> contextProvider,
      Provider<getCountry> devicePropertiesProvider,
      Provider<LocationManager> locationManagerProvider, Provider<zzs> zzsProvider,
      Provider<FusedLocationProviderApi> fusedLocationApiProvider) {
    return new GoogleApiClient$ConnectionCallbacks(contextProvider, devicePropertiesProvider, locationManagerProvider, zzsProvider, fusedLocationApiProvider);
  }
}
