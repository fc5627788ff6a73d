/*
 * Supplies the PoiSource binding: get takes a PoiSourceImpl from the provider, passes it through
 * PoiModule.providePoiSource, and throws via checkNotNullFromProvides if the module returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PoiSourceFactory
  implements Factory<PoiSource>
{
  private final PoiModule module;
  private final Provider<PoiSourceImpl> provider;
  
  private PoiSourceFactory(PoiModule module, Provider<PoiSourceImpl> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  /**
   * Only stores its arguments; the provider is first queried inside get.
   */
  public static PoiSourceFactory create(PoiModule module, Provider<PoiSourceImpl> provider)
  {
    return new PoiSourceFactory(module, provider);
  }
  
  @Override
  public final PoiSource get()
  {
    return (PoiSource)Preconditions.checkNotNullFromProvides(this.module.providePoiSource((PoiSourceImpl)this.provider.get()));
  }
}
