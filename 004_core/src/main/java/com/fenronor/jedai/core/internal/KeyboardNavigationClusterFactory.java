/*
 * Dagger factory for KeyboardNavigationCluster. The create method captures providers for a
 * Context, an ActivityTypeUpdater, a TopController and a ZController, and each get call resolves
 * all four and hands them to a new cluster.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyboardNavigationClusterFactory implements Factory<KeyboardNavigationCluster> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityTypeUpdater> typeProvider;

  private final Provider<TopController> topProvider;

  private final Provider<ZController> zProvider;

  private KeyboardNavigationClusterFactory(Provider<Context> contextProvider,
      Provider<ActivityTypeUpdater> typeProvider, Provider<TopController> topProvider,
      Provider<ZController> zProvider) {
    this.contextProvider = contextProvider;
    this.typeProvider = typeProvider;
    this.topProvider = topProvider;
    this.zProvider = zProvider;
  }

  @Override
  public KeyboardNavigationCluster get() {
    // Providers are resolved in the order context, type updater, top controller, z controller,
    // which must match the KeyboardNavigationCluster constructor. A fresh cluster is built on
    // every call.
    return new KeyboardNavigationCluster(contextProvider.get(), typeProvider.get(), topProvider.get(), zProvider.get());
  }

  public static KeyboardNavigationClusterFactory create(Provider<Context> contextProvider,
      Provider<ActivityTypeUpdater> typeProvider, Provider<TopController> topProvider,
      Provider<ZController> zProvider) {
    return new KeyboardNavigationClusterFactory(contextProvider, typeProvider, topProvider, zProvider);
  }
}
