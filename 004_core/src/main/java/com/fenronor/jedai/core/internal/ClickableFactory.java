/*
 * Builds Clickable instances for Dagger: the static create method wraps a PersonalPoiManager
 * provider, and each get call asks that provider for a manager and passes it to a new Clickable.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClickableFactory implements Factory<Clickable> {
  private final Provider<PersonalPoiManager> poiManagerProvider;

  private ClickableFactory(Provider<PersonalPoiManager> poiManagerProvider) {
    this.poiManagerProvider = poiManagerProvider;
  }

  @Override
  public Clickable get() {
    return new Clickable(poiManagerProvider.get());
  }

  public static ClickableFactory create(Provider<PersonalPoiManager> poiManagerProvider) {
    return new ClickableFactory(poiManagerProvider);
  }
}
