/*
 * Wraps one ConfigSource provider and, on each get, asks it for a source and passes that source to
 * a new ConfigConsumer; create stores the provider without calling it.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigConsumerFactory implements Factory<ConfigConsumer> {
  private final Provider<ConfigSource> hintsProvider;

  private ConfigConsumerFactory(Provider<ConfigSource> hintsProvider) {
    this.hintsProvider = hintsProvider;
  }

  @Override
  public final ConfigConsumer get() {
    return new ConfigConsumer(hintsProvider.get());
  }

  public static ConfigConsumerFactory create(
      Provider<ConfigSource> hintsProvider) {
    return new ConfigConsumerFactory(hintsProvider);
  }
}
