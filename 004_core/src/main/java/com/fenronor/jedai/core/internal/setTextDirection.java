/*
 * Dagger factory that gets a setPaddingRelative by passing the listener provider's current value
 * to getVersion on the held setPointerIcon instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class setTextDirection implements Factory<setPaddingRelative> {
  private final setPointerIcon icon;

  private final Provider<setOnSystemUiVisibilityChangeListener> listenerProvider;

  private setTextDirection(setPointerIcon icon,
      Provider<setOnSystemUiVisibilityChangeListener> listenerProvider) {
    this.icon = icon;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public setPaddingRelative get() {
    // checkNotNullFromProvides throws a NullPointerException if getVersion returns null, rather
    // than handing null to the consumer.
    return Preconditions.checkNotNullFromProvides(icon.getVersion(listenerProvider.get()));
  }

  public static setTextDirection PlaceV1$Manifest(setPointerIcon icon,
      Provider<setOnSystemUiVisibilityChangeListener> listenerProvider) {
    return new setTextDirection(icon, listenerProvider);
  }
}
