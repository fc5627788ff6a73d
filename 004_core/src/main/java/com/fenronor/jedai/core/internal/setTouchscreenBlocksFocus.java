/*
 * Dagger factory that yields a setTransitionName by passing the current configureGeofence from its
 * provider to getSize1 on the held setPointerIcon instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class setTouchscreenBlocksFocus implements Factory<setTransitionName> {
  private final setPointerIcon icon;

  private final Provider<configureGeofence> geofenceProvider;

  private setTouchscreenBlocksFocus(setPointerIcon icon,
      Provider<configureGeofence> geofenceProvider) {
    this.icon = icon;
    this.geofenceProvider = geofenceProvider;
  }

  @Override
  public setTransitionName get() {
    // checkNotNullFromProvides throws if getSize1 returns null, so this binding never supplies
    // null.
    return Preconditions.checkNotNullFromProvides(icon.getSize1(geofenceProvider.get()));
  }

  public static setTouchscreenBlocksFocus setVersion(setPointerIcon icon,
      Provider<configureGeofence> geofenceProvider) {
    return new setTouchscreenBlocksFocus(icon, geofenceProvider);
  }
}
