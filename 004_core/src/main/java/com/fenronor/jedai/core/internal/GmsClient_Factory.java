/*
 * Dagger factory that builds a new GmsClient on every get(), wiring in the LocationEventListener
 * its provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GmsClient_Factory implements Factory<GmsClient> {
  private final Provider<LocationEventListener> provider;

  private GmsClient_Factory(Provider<LocationEventListener> provider) {
    this.provider = provider;
  }

  public static GmsClient_Factory create(Provider<LocationEventListener> provider) {
    return new GmsClient_Factory(provider);
  }

  @Override
  public final GmsClient get() {
    // No null check is needed here, since a constructor never returns null.
    return new GmsClient(provider.get());
  }
}
