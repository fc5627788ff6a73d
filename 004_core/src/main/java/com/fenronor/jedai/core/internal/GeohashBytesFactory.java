/*
 * Dagger factory that builds a new GeohashBytes from three providers on each get call and keeps no
 * built instance. The constructor is private, so the factory is obtained only through the static
 * create method.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeohashBytesFactory implements Factory<GeohashBytes> {
  private final Provider<LatitudeStore> latitudeProvider;

  private final Provider<ActivityCallback> callbackProvider;

  private final Provider<SystemTime> timeProvider;

  private GeohashBytesFactory(Provider<LatitudeStore> latitudeProvider,
      Provider<ActivityCallback> callbackProvider, Provider<SystemTime> timeProvider) {
    this.latitudeProvider = latitudeProvider;
    this.callbackProvider = callbackProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public final GeohashBytes get() {
    // Each provider is asked for a value on every call, so whether these dependencies are shared
    // depends on what the providers return.
    return new GeohashBytes(latitudeProvider.get(), callbackProvider.get(), timeProvider.get());
  }

  public static GeohashBytesFactory create(Provider<LatitudeStore> latitudeProvider,
      Provider<ActivityCallback> callbackProvider, Provider<SystemTime> timeProvider) {
    return new GeohashBytesFactory(latitudeProvider, callbackProvider, timeProvider);
  }
}
