/*
 * Builds a new getLifecycleActivity on each get from four lazily resolved providers, including an
 * Android Handler. The create method stores them without calling any of them, so their values are
 * fetched fresh for every instance built.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LifecycleActivityFactory implements Factory<getLifecycleActivity> {
  private final Provider<getConnectionResult> connectionResultProvider;

  private final Provider<SafeParcelable> parcelableProvider;

  private final Provider<checkConnected> connectedProvider;

  private final Provider<Handler> handlerProvider;

  private LifecycleActivityFactory(Provider<getConnectionResult> connectionResultProvider,
      Provider<SafeParcelable> parcelableProvider,
      Provider<checkConnected> connectedProvider,
      Provider<Handler> handlerProvider) {
    this.connectionResultProvider = connectionResultProvider;
    this.parcelableProvider = parcelableProvider;
    this.connectedProvider = connectedProvider;
    this.handlerProvider = handlerProvider;
  }

  public static LifecycleActivityFactory create(
      Provider<getConnectionResult> connectionResultProvider,
      Provider<SafeParcelable> parcelableProvider,
      Provider<checkConnected> connectedProvider, Provider<Handler> handlerProvider) {
    return new LifecycleActivityFactory(connectionResultProvider, parcelableProvider, connectedProvider, handlerProvider);
  }

  @Override
  public getLifecycleActivity get() {
    // The four providers are called left to right, matching the getLifecycleActivity constructor
    // order: connection result, parcelable, connected check, handler. Reordering the fields here
    // without changing the constructor would break it.
    return new getLifecycleActivity(connectionResultProvider.get(), parcelableProvider.get(), connectedProvider.get(), handlerProvider.get());
  }
}
