/*
 * Dagger factory that builds an ActivityRecognitionManager by resolving a Context from its
 * provider on each get() and passing it to the SystemServiceModule's provide method.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityRecognitionManager_Factory implements Factory<ActivityRecognitionManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  private ActivityRecognitionManager_Factory(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityRecognitionManager get() {
    // Each call resolves the Context again and calls the module again, and
    // checkNotNullFromProvides throws rather than injecting a null result.
    return Preconditions.checkNotNullFromProvides(module.provideActivityRecognitionManager(contextProvider.get()));
  }

  /**
   * Only way to create the factory, because the constructor is private.
   */
  public static ActivityRecognitionManager_Factory create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new ActivityRecognitionManager_Factory(module, contextProvider);
  }
}
