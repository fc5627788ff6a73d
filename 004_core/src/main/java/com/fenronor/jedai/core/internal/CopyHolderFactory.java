/*
 * Dagger factory that builds a new CopyHolder on each get call from the GoogleApiManager.zaa value
 * taken from its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyHolderFactory implements Factory<CopyHolder> {
  private final Provider<GoogleApiManager.zaa> provider;

  private CopyHolderFactory(Provider<GoogleApiManager.zaa> provider) {
    this.provider = provider;
  }

  public static CopyHolderFactory create(Provider<GoogleApiManager.zaa> provider) {
    return new CopyHolderFactory(provider);
  }

  @Override
  public final CopyHolder get() {
    // Nothing is cached here, so each call builds a new CopyHolder and asks the provider once.
    return new CopyHolder(provider.get());
  }
}
