/*
 * Dagger factory that builds a new HierarchyListener on every get call from a ListenerDelegate and
 * an INetworkFactory, each fetched from its provider at that time.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.INetworkFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HierarchyListenerFactory implements Factory<HierarchyListener> {
  private final Provider<ListenerDelegate> delegateProvider;

  private final Provider<INetworkFactory> networkFactoryProvider;

  private HierarchyListenerFactory(Provider<ListenerDelegate> delegateProvider,
      Provider<INetworkFactory> networkFactoryProvider) {
    this.delegateProvider = delegateProvider;
    this.networkFactoryProvider = networkFactoryProvider;
  }

  @Override
  public HierarchyListener get() {
    // The argument order must match the HierarchyListener constructor: delegate first, network
    // factory second.
    return new HierarchyListener(delegateProvider.get(), networkFactoryProvider.get());
  }

  /**
   * The only way to build the factory, since the constructor is private.
   */
  public static HierarchyListenerFactory create(
      Provider<ListenerDelegate> delegateProvider,
      Provider<INetworkFactory> networkFactoryProvider) {
    return new HierarchyListenerFactory(delegateProvider, networkFactoryProvider);
  }
}
