/*
 * Dagger factory for the ActivityMonitor binding: get() fetches an ActivityRecognitionClient from
 * the provider and routes it through the module's @Provides method instead of using it directly,
 * so the module decides what is bound.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityRecognitionModuleFactory implements Factory<ActivityMonitor> {
  private final ActivityRecognitionModule module;

  private final Provider<ActivityRecognitionClient> provider;

  private ActivityRecognitionModuleFactory(ActivityRecognitionModule module,
      Provider<ActivityRecognitionClient> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ActivityRecognitionModuleFactory create(ActivityRecognitionModule module,
      Provider<ActivityRecognitionClient> provider) {
    return new ActivityRecognitionModuleFactory(module, provider);
  }

  @Override
  public ActivityMonitor get() {
    // checkNotNullFromProvides throws if the @Provides method returns null, because this binding
    // is not marked @Nullable.
    return Preconditions.checkNotNullFromProvides(
        module.provideActivityMonitor(provider.get()));
  }
}
