/*
 * Dagger factory that builds a new ServiceClientBuilder on each get(), passing a listener fetched
 * from the provider at call time; it caches nothing itself, so the @Singleton scope depends on the
 * caller.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceClientBuilderFactory implements Factory<ServiceClientBuilder> {
  private final Provider<LocationEventListener> provider;

  private ServiceClientBuilderFactory(Provider<LocationEventListener> provider) {
    this.provider = provider;
  }

  public static ServiceClientBuilderFactory create(Provider<LocationEventListener> provider) {
    return new ServiceClientBuilderFactory(provider);
  }

  @Override
  public ServiceClientBuilder get() {
    return new ServiceClientBuilder(provider.get());
  }
}
