/*
 * Gives Dagger a new Validator on every get(), built from a PreferenceProvider taken from the
 * stored provider at call time; create() is the only way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidatorFactory implements Factory<Validator> {
  private final Provider<PreferenceProvider> typeProvider;

  private ValidatorFactory(Provider<PreferenceProvider> typeProvider) {
    this.typeProvider = typeProvider;
  }

  public static ValidatorFactory create(Provider<PreferenceProvider> typeProvider) {
    return new ValidatorFactory(typeProvider);
  }

  @Override
  public Validator get() {
    return new Validator(typeProvider.get());
  }
}
