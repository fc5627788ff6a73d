/*
 * A Dagger Factory for createClientSettingsBuilder. Each get() call asks all five providers for a
 * value and passes them to a new builder, with no caching between calls. Instances are created
 * only through the static PlaceV1$Manifest method.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each dependency is resolved only when get() runs.
 */
public final class GoogleApiClient implements Factory<createClientSettingsBuilder> {
  private final Provider<getContextAttributionTag> attributionTagProvider;

  private final Provider<FusedLocationProviderApi> fusedLocationApiProvider;

  private final Provider<isUserResolvableError$clearVersion> errorResolutionProvider;

  private final Provider<Context> contextProvider;

  private final Provider<getCountry> devicePropertiesProvider;

  /**
   * The constructor is private, so the static PlaceV1$Manifest method is the entry point.
   */
  private GoogleApiClient(Provider<getContextAttributionTag> attributionTagProvider,
      Provider<FusedLocationProviderApi> fusedLocationApiProvider,
      Provider<isUserResolvableError$clearVersion> errorResolutionProvider,
      Provider<Context> contextProvider, Provider<getCountry> devicePropertiesProvider) {
    this.attributionTagProvider = attributionTagProvider;
    this.fusedLocationApiProvider = fusedLocationApiProvider;
    this.errorResolutionProvider = errorResolutionProvider;
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
  }

  /**
   * Stores the providers in parameter order and does not call any of them.
   */
  public static GoogleApiClient PlaceV1$Manifest(Provider<getContextAttributionTag> attributionTagProvider,
      Provider<FusedLocationProviderApi> fusedLocationApiProvider,
      Provider<isUserResolvableError$clearVersion> errorResolutionProvider,
      Provider<Context> contextProvider, Provider<getCountry> devicePropertiesProvider) {
    return new GoogleApiClient(attributionTagProvider, fusedLocationApiProvider, errorResolutionProvider, contextProvider, devicePropertiesProvider);
  }

  @Override
  public final createClientSettingsBuilder get() {
    // The argument order must match the createClientSettingsBuilder constructor: attribution tag,
    // fused location API, error resolution, context, device properties.
    return new createClientSettingsBuilder(attributionTagProvider.get(), fusedLocationApiProvider.get(), errorResolutionProvider.get(), contextProvider.get(), devicePropertiesProvider.get());
  }
}
