/*
 * Dagger factory whose get() calls the ActivityClientBuilder constructor with a listener fetched
 * from the provider on each call, so each call yields a new builder; any single-instance caching
 * for the @Singleton scope must be done by whatever wraps this factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityClientBuilderFactory implements Factory<ActivityClientBuilder> {
  private final Provider<LocationEventListener> provider;

  private ActivityClientBuilderFactory(Provider<LocationEventListener> provider) {
    this.provider = provider;
  }

  public static ActivityClientBuilderFactory create(Provider<LocationEventListener> provider) {
    return new ActivityClientBuilderFactory(provider);
  }

  @Override
  public ActivityClientBuilder get() {
    return new ActivityClientBuilder(provider.get());
  }
}
