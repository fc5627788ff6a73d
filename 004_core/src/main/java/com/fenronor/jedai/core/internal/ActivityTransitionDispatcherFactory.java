/*
 * Dagger factory that builds a new ActivityTransitionDispatcher on each get() from a
 * LocationEventListener fetched from the provider at call time; single-instance behaviour for the
 * @Singleton dispatcher depends on whatever caches this factory's output.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTransitionDispatcherFactory implements Factory<ActivityTransitionDispatcher> {
  private final Provider<LocationEventListener> provider;

  private ActivityTransitionDispatcherFactory(Provider<LocationEventListener> provider) {
    this.provider = provider;
  }

  public static ActivityTransitionDispatcherFactory create(Provider<LocationEventListener> provider) {
    return new ActivityTransitionDispatcherFactory(provider);
  }

  @Override
  public ActivityTransitionDispatcher get() {
    return new ActivityTransitionDispatcher(provider.get());
  }
}
