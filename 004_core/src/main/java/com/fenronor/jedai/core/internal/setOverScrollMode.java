/*
 * Dagger factory that produces a setTag by passing a Context and an ISharedPreferencesFactory from
 * their providers to setPointerIcon.PlaceV1$Manifest.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class setOverScrollMode implements Factory<setTag> {
  /**
   * Held directly rather than through a Provider, so every get call goes through this same
   * instance.
   */
  private final setPointerIcon icon;

  private final Provider<Context> context;

  private final Provider<ISharedPreferencesFactory> factory;

  private setOverScrollMode(setPointerIcon icon, Provider<Context> context,
      Provider<ISharedPreferencesFactory> factory) {
    this.icon = icon;
    this.context = context;
    this.factory = factory;
  }

  /**
   * Throws a NullPointerException if the method returns null.
   */
  @Override
  public setTag get() {
    return Preconditions.checkNotNullFromProvides(icon.PlaceV1$Manifest(context.get(), factory.get()));
  }

  public static setOverScrollMode getVersion(setPointerIcon icon, Provider<Context> context,
      Provider<ISharedPreferencesFactory> factory) {
    return new setOverScrollMode(icon, context, factory);
  }
}
