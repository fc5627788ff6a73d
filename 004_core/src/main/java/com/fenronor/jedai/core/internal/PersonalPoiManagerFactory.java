/*
 * Dagger factory for PersonalPoiManager. Each get fetches a PoiContext from its provider and
 * passes it to PersonalPoiModule.providePersonalPoiManager, and checkNotNullFromProvides rejects a
 * null result. Instances come only from create, since the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalPoiManagerFactory implements Factory<PersonalPoiManager> {
  private final PersonalPoiModule module;

  private final Provider<PoiContext> contextProvider;

  private PersonalPoiManagerFactory(PersonalPoiModule module, Provider<PoiContext> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PersonalPoiManager get() {
    // Nothing is cached here, so every call asks the provider and the module again.
    return Preconditions.checkNotNullFromProvides(module.providePersonalPoiManager(contextProvider.get()));
  }

  public static PersonalPoiManagerFactory create(PersonalPoiModule module, Provider<PoiContext> contextProvider) {
    return new PersonalPoiManagerFactory(module, contextProvider);
  }

  /**
   * Proxies {@link PersonalPoiModule#providePersonalPoiManager(PoiContext)}.
   */
  public static PersonalPoiManager proxyProvidePersonalPoiManager(PersonalPoiModule instance, PoiContext context) {
    return Preconditions.checkNotNullFromProvides(instance.providePersonalPoiManager(context));
  }
}
