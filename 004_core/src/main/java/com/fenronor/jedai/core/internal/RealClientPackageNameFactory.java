/*
 * Builds a new RealClientPackageName on every get() call around the GoogleApiManager$zaa that the
 * injected provider returns at that moment. The constructor is private, so create is the only way
 * to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealClientPackageNameFactory implements Factory<RealClientPackageName> {
  private final Provider<GoogleApiManager$zaa> provider;

  private RealClientPackageNameFactory(Provider<GoogleApiManager$zaa> provider) {
    this.provider = provider;
  }

  public static RealClientPackageNameFactory create(Provider<GoogleApiManager$zaa> provider) {
    return new RealClientPackageNameFactory(provider);
  }

  @Override
  public final RealClientPackageName get() {
    GoogleApiManager$zaa zaa = provider.get();
    return new RealClientPackageName(zaa);
  }
}
