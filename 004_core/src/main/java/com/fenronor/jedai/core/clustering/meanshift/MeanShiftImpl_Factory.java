/*
 * Dagger factory whose get() builds a new MeanShiftImpl on every call, while getInstance hands out
 * one shared factory that the holder class creates on first access.
 */
package com.fenronor.jedai.core.clustering.meanshift;

import dagger.internal.Factory;

public final class MeanShiftImpl_Factory implements Factory<MeanShiftImpl> {
  @Override
  public final MeanShiftImpl get() {
    return new MeanShiftImpl();
  }

  public static MeanShiftImpl_Factory getInstance() {
      return InstanceHolder.instance;
  }

  static final class InstanceHolder {
    private InstanceHolder() {}

    private static final MeanShiftImpl_Factory instance = new MeanShiftImpl_Factory();
  }
}
