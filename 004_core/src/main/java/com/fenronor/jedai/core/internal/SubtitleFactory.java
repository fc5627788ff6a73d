/*
 * Supplies the LocationRepository binding by taking a LocationRepositoryImpl from the provider and
 * passing it to LocationModule.provideSubtitle, which returns it unchanged;
 * checkNotNullFromProvides throws if the result is null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubtitleFactory
  implements Factory<LocationRepository>
{
  private final LocationModule module;
  private final Provider<LocationRepositoryImpl> provider;
  
  private SubtitleFactory(LocationModule module, Provider<LocationRepositoryImpl> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  /**
   * Creation only stores the module and provider; nothing is built until get runs.
   */
  public static SubtitleFactory create(LocationModule module, Provider<LocationRepositoryImpl> provider)
  {
    return new SubtitleFactory(module, provider);
  }
  
  @Override
  public final LocationRepository get()
  {
    return (LocationRepository)Preconditions.checkNotNullFromProvides(this.module.provideSubtitle((LocationRepositoryImpl)this.provider.get()));
  }
}
