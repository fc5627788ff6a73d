package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class setOutlineSpotShadowColor implements Factory<setClipToOutline> {
  @Override
  public setClipToOutline get() {
    return new setClipToOutline();
  }

  public static setOutlineSpotShadowColor getSize1() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final setOutlineSpotShadowColor INSTANCE = new setOutlineSpotShadowColor();
  }
}
