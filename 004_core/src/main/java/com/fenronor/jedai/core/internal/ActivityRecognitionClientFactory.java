/*
 * Dagger factory that builds a new ActivityRecognitionClient on each get(), passing the
 * ActivityRecognitionApi fetched from the provider; that client is the object
 * ActivityRecognitionModule then exposes as the ActivityMonitor binding.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityRecognitionClientFactory implements Factory<ActivityRecognitionClient> {
  private final Provider<ActivityRecognitionApi> provider;

  private ActivityRecognitionClientFactory(Provider<ActivityRecognitionApi> provider) {
    this.provider = provider;
  }

  public static ActivityRecognitionClientFactory create(Provider<ActivityRecognitionApi> provider) {
    return new ActivityRecognitionClientFactory(provider);
  }

  @Override
  public ActivityRecognitionClient get() {
    return new ActivityRecognitionClient(provider.get());
  }
}
