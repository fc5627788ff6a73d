/*
 * Dagger factory that builds a new SharedPreferencesFactory on each get() call and shares one
 * factory instance, created lazily through its holder class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class setActivityTransition implements Factory<SharedPreferencesFactory> {
  @Override
  public final SharedPreferencesFactory get() {
    return new SharedPreferencesFactory();
  }

  public static setActivityTransition getVersion() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final setActivityTransition INSTANCE = new setActivityTransition();
  }
}
