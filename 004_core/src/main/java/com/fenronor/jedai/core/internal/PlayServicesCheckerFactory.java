/*
 * Dagger factory that builds a new PlayServicesChecker on each get from a Context and an
 * ActivityTypeSource, each read from its provider at call time.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayServicesCheckerFactory
    implements Factory<PlayServicesChecker> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityTypeSource> typeProvider;

  private PlayServicesCheckerFactory(Provider<Context> contextProvider,
      Provider<ActivityTypeSource> typeProvider) {
    this.contextProvider = contextProvider;
    this.typeProvider = typeProvider;
  }

  public static PlayServicesCheckerFactory create(Provider<Context> contextProvider,
      Provider<ActivityTypeSource> typeProvider) {
    return new PlayServicesCheckerFactory(contextProvider, typeProvider);
  }

  @Override
  public final PlayServicesChecker get() {
    // No instance is cached, so every call builds a new checker from the current provider values.
    return new PlayServicesChecker(contextProvider.get(), typeProvider.get());
  }
}
