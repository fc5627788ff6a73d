/*
 * Dagger factory that, despite its name, yields ApiClientManager: each get() builds a new one from
 * a LocationEventListener taken from the provider at call time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityConfigFactory implements Factory<ApiClientManager> {
  private final Provider<LocationEventListener> provider;

  private ActivityConfigFactory(Provider<LocationEventListener> provider) {
    this.provider = provider;
  }

  public static ActivityConfigFactory create(Provider<LocationEventListener> provider) {
    return new ActivityConfigFactory(provider);
  }

  @Override
  public ApiClientManager get() {
    return new ApiClientManager(provider.get());
  }
}
