/*
 * Dagger factory that builds a new ActivityUpdateDispatcher on each get(), using a
 * LocationEventListener fetched from the provider; it can call the protected constructor because
 * it shares the dispatcher's package.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityUpdateDispatcherFactory implements Factory<ActivityUpdateDispatcher> {
  private final Provider<LocationEventListener> provider;

  private ActivityUpdateDispatcherFactory(Provider<LocationEventListener> provider) {
    this.provider = provider;
  }

  public static ActivityUpdateDispatcherFactory create(Provider<LocationEventListener> provider) {
    return new ActivityUpdateDispatcherFactory(provider);
  }

  @Override
  public ActivityUpdateDispatcher get() {
    return new ActivityUpdateDispatcher(provider.get());
  }
}
