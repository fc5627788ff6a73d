/*
 * Dagger factory that builds a new HeadRequest from the BrandName provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class INetworkFactory implements Factory<HeadRequest> {
  private final Provider<BrandName> brandNameProvider;

  private INetworkFactory(Provider<BrandName> brandNameProvider) {
    this.brandNameProvider = brandNameProvider;
  }

  @Override
  public final HeadRequest get() {
    // Creates a new HeadRequest on every call rather than caching one.
    return new HeadRequest(brandNameProvider.get());
  }

  public static INetworkFactory create(Provider<BrandName> brandNameProvider) {
    return new INetworkFactory(brandNameProvider);
  }
}
