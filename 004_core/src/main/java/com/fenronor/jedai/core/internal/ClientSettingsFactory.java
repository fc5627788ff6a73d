/*
 * Creates a ReflectedParcelable around a LocationEventListener taken from its provider. Each get()
 * builds a new instance, while create() only stores the provider, so no listener is requested
 * until get() runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientSettingsFactory implements Factory<ReflectedParcelable> {
  private final Provider<LocationEventListener> listenerProvider;

  private ClientSettingsFactory(Provider<LocationEventListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ReflectedParcelable get() {
    return new ReflectedParcelable(listenerProvider.get());
  }

  public static ClientSettingsFactory create(
      Provider<LocationEventListener> listenerProvider) {
    return new ClientSettingsFactory(listenerProvider);
  }
}
