package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ScrollbarTrackFactory implements Factory<ScrollbarTrack> {
  @Override
  public ScrollbarTrack get() {
    return new ScrollbarTrack();
  }

  public static ScrollbarTrackFactory create() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final ScrollbarTrackFactory INSTANCE = new ScrollbarTrackFactory();
  }
}
