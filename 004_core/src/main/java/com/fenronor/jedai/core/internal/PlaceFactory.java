/*
 * Creates a new Place for Dagger each time get() is called, pulling one instance from each of its
 * nine providers. The constructor only stores the providers; nothing is resolved until get(). The
 * flusher provider is also asked on every get() even though Place does not take it. Because the
 * constructor is private, factories come only from create().
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaceFactory implements Factory<Place> {
  private final Provider<LatitudeProvider> latitudeProvider;

  private final Provider<ActivityTransitionListener> listenerProvider;

  private final Provider<VersionProvider> versionProvider;

  private final Provider<SizeProvider> sizeProvider;

  private final Provider<LocationFlusher> flusher;

  private final Provider<ApiInternal> apiInternalProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<PathProvider> pathProvider;

  private PlaceFactory(Provider<LatitudeProvider> latitudeProvider,
      Provider<ActivityTransitionListener> listenerProvider,
      Provider<VersionProvider> versionProvider, Provider<SizeProvider> sizeProvider,
      Provider<LocationFlusher> flusher, Provider<ApiInternal> apiInternalProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<TextProvider> textProvider, Provider<PathProvider> pathProvider) {
    this.latitudeProvider = latitudeProvider;
    this.listenerProvider = listenerProvider;
    this.versionProvider = versionProvider;
    this.sizeProvider = sizeProvider;
    this.flusher = flusher;
    this.apiInternalProvider = apiInternalProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.textProvider = textProvider;
    this.pathProvider = pathProvider;
  }

  /**
   * Each call builds a fresh factory; nothing is cached here.
   */
  public static PlaceFactory create(Provider<LatitudeProvider> latitudeProvider,
      Provider<ActivityTransitionListener> listenerProvider,
      Provider<VersionProvider> versionProvider, Provider<SizeProvider> sizeProvider,
      Provider<LocationFlusher> flusher, Provider<ApiInternal> apiInternalProvider,
      Provider<LocationHistory> locationHistoryProvider,
      Provider<TextProvider> textProvider, Provider<PathProvider> pathProvider) {
    return new PlaceFactory(latitudeProvider, listenerProvider, versionProvider, sizeProvider, flusher, apiInternalProvider, locationHistoryProvider, textProvider, pathProvider);
  }

  @Override
  public Place get() {
    // Whether these are new or shared instances depends on how each Provider is bound, not on this
    // factory.
    LatitudeProvider latitude = latitudeProvider.get();
    ActivityTransitionListener listener = listenerProvider.get();
    VersionProvider version = versionProvider.get();
    SizeProvider size = sizeProvider.get();
    // The flusher is resolved but not passed to Place.
    flusher.get();
    ApiInternal apiInternal = apiInternalProvider.get();
    LocationHistory locationHistory = locationHistoryProvider.get();
    TextProvider text = textProvider.get();
    PathProvider path = pathProvider.get();
    // The arguments must follow Place's constructor order: eight values, with the flusher left out
    // between size and apiInternal.
    return new Place(latitude, listener, version, size, apiInternal, locationHistory, text, path);
  }
}
