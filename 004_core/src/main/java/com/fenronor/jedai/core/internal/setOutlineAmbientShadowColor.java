/*
 * Dagger factory that hands out the HandlerThread returned by setLayoutParams.PlaceV1$Manifest.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class setOutlineAmbientShadowColor implements Factory<HandlerThread> {
  private final setLayoutParams provider;

  private setOutlineAmbientShadowColor(setLayoutParams provider) {
    this.provider = provider;
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if that method returns null, so get
   * never yields a null thread.
   */
  @Override
  public HandlerThread get() {
    return Preconditions.checkNotNullFromProvides(provider.PlaceV1$Manifest());
  }

  public static setOutlineAmbientShadowColor PlaceV1$Manifest(setLayoutParams provider) {
    return new setOutlineAmbientShadowColor(provider);
  }
}
