/*
 * Dagger factory that builds a new AbstractSafeParcelable on every get() call, passing it the
 * LocationEventListener fetched from the stored provider at that moment; the constructor is
 * private, so create() is the only way to get a factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbstractSafeParcelableFactory implements Factory<AbstractSafeParcelable> {
  private final Provider<LocationEventListener> provider;

  private AbstractSafeParcelableFactory(Provider<LocationEventListener> provider) {
    this.provider = provider;
  }

  public static AbstractSafeParcelableFactory create(Provider<LocationEventListener> provider) {
    return new AbstractSafeParcelableFactory(provider);
  }

  @Override
  public AbstractSafeParcelable get() {
    return new AbstractSafeParcelable(provider.get());
  }
}
