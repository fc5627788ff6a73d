/*
 * Dagger factory that builds a new SettingsClientBuilder on each get(), passing a listener fetched
 * from the provider at call time; it caches nothing itself, so the @Singleton scope depends on the
 * caller.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsClientBuilderFactory implements Factory<SettingsClientBuilder> {
  private final Provider<LocationEventListener> provider;

  private SettingsClientBuilderFactory(Provider<LocationEventListener> provider) {
    this.provider = provider;
  }

  public static SettingsClientBuilderFactory create(Provider<LocationEventListener> provider) {
    return new SettingsClientBuilderFactory(provider);
  }

  @Override
  public SettingsClientBuilder get() {
    return new SettingsClientBuilder(provider.get());
  }
}
