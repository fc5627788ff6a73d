/*
 * Dagger factory whose get() creates a new SafeParcelable each call, built from the
 * LocationEventListener the provider returns at that time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafeParcelableFactory implements Factory<SafeParcelable> {
  private final Provider<LocationEventListener> provider;

  private SafeParcelableFactory(Provider<LocationEventListener> provider) {
    this.provider = provider;
  }

  public static SafeParcelableFactory create(Provider<LocationEventListener> provider) {
    return new SafeParcelableFactory(provider);
  }

  @Override
  public SafeParcelable get() {
    return new SafeParcelable(provider.get());
  }
}
