/*
 * Binds PoiRepository for injection by passing the PoiRepositoryImpl from the provider through
 * PoiModule.providePoiRepository and rejecting a null result with checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZFactory
  implements Factory<PoiRepository>
{
  private final PoiModule module;
  private final Provider<PoiRepositoryImpl> provider;
  
  private ZFactory(PoiModule module, Provider<PoiRepositoryImpl> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  public static ZFactory create(PoiModule module, Provider<PoiRepositoryImpl> provider)
  {
    return new ZFactory(module, provider);
  }
  
  @Override
  public final PoiRepository get()
  {
    // The implementation is resolved on every get call rather than held by the factory.
    return (PoiRepository)Preconditions.checkNotNullFromProvides(this.module.providePoiRepository((PoiRepositoryImpl)this.provider.get()));
  }
}
