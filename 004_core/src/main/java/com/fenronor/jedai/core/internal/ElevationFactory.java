/*
 * Supplies the PoiStore binding by passing the PoiStoreImpl from the provider through
 * PoiModule.providePoiStore and rejecting a null result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElevationFactory
  implements Factory<PoiStore>
{
  private final PoiModule module;
  private final Provider<PoiStoreImpl> provider;
  
  private ElevationFactory(PoiModule module, Provider<PoiStoreImpl> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ElevationFactory create(PoiModule module, Provider<PoiStoreImpl> provider)
  {
    return new ElevationFactory(module, provider);
  }
  
  @Override
  public final PoiStore get()
  {
    // The implementation is fetched on each get call, so the factory itself holds no instance.
    return (PoiStore)Preconditions.checkNotNullFromProvides(this.module.providePoiStore((PoiStoreImpl)this.provider.get()));
  }
}
