/*
 * Dependency-free Dagger factory that returns a new PlaybackSystemTime on every get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class setOutlineSpotShadowColor implements Factory<PlaybackSystemTime> {
  @Override
  public PlaybackSystemTime get() {
    return new PlaybackSystemTime();
  }

  public static setOutlineSpotShadowColor getSize1() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder creates the one shared factory only when getSize1 first touches it, and JVM class
   * initialization makes that creation thread-safe.
   */
  static final class InstanceHolder {
    private static final setOutlineSpotShadowColor INSTANCE = new setOutlineSpotShadowColor();
  }
}
