/*
 * Dagger factory that gets a LocationRate from EventsModule.provideLocationRate, passing a
 * Validator taken from its provider on each get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationRateFactory implements Factory<LocationRate> {
  private final EventsModule module;

  private final Provider<Validator> validatorProvider;

  private LocationRateFactory(EventsModule module, Provider<Validator> validatorProvider) {
    this.module = module;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public final LocationRate get() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideLocationRate(validatorProvider.get()));
  }

  public static LocationRateFactory create(EventsModule module,
      Provider<Validator> validatorProvider) {
    return new LocationRateFactory(module, validatorProvider);
  }
}
