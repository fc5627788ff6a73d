/*
 * Supplies Dagger with a new CurrentGeofences on every get(), while create() always hands back one
 * shared factory from the holder class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class CurrentGeofencesFactory implements Factory<CurrentGeofences> {
  @Override
  public CurrentGeofences get() {
    return new CurrentGeofences();
  }

  public static CurrentGeofencesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final CurrentGeofencesFactory INSTANCE = new CurrentGeofencesFactory();
  }
}
