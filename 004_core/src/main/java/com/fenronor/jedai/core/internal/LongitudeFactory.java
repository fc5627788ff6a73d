/*
 * Dagger factory that constructs a new LongitudeService on every get(). It pulls one value from
 * each of four providers and passes them to the constructor in a fixed order.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LongitudeFactory implements Factory<LongitudeService> {
  private final Provider<StatusCodeSource> statusCodeProvider;

  private final Provider<ResultSource> resultProvider;

  /**
   * Despite its name, this provider supplies the ConnectivityWatcher, which becomes the third
   * constructor argument.
   */
  private final Provider<ConnectivityWatcher> latitudeProvider;

  private final Provider<LongitudeSource> longitudeProvider;

  private LongitudeFactory(Provider<StatusCodeSource> statusCodeProvider,
      Provider<ResultSource> resultProvider, Provider<ConnectivityWatcher> latitudeProvider,
      Provider<LongitudeSource> longitudeProvider) {
    this.statusCodeProvider = statusCodeProvider;
    this.resultProvider = resultProvider;
    this.latitudeProvider = latitudeProvider;
    this.longitudeProvider = longitudeProvider;
  }

  @Override
  public final LongitudeService get() {
    // All four providers are resolved again on each call, so whether instances are shared depends
    // on how each provider is scoped. The argument order must match the LongitudeService
    // constructor.
    return new LongitudeService(statusCodeProvider.get(), resultProvider.get(), latitudeProvider.get(), longitudeProvider.get());
  }

  public static LongitudeFactory create(Provider<StatusCodeSource> statusCodeProvider,
      Provider<ResultSource> resultProvider, Provider<ConnectivityWatcher> latitudeProvider,
      Provider<LongitudeSource> longitudeProvider) {
    // The constructor is private, so dependency wiring goes through this method.
    return new LongitudeFactory(statusCodeProvider, resultProvider, latitudeProvider, longitudeProvider);
  }
}
