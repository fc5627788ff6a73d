package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenReaderFocusableFactory implements Factory<ScreenReaderFocusable> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityType> typeProvider;

  private final Provider<ScreenTop> topProvider;

  private final Provider<ZOrder> zProvider;

  private ScreenReaderFocusableFactory(Provider<Context> contextProvider,
      Provider<ActivityType> typeProvider, Provider<ScreenTop> topProvider,
      Provider<ZOrder> zProvider) {
    this.contextProvider = contextProvider;
    this.typeProvider = typeProvider;
    this.topProvider = topProvider;
    this.zProvider = zProvider;
  }

  @Override
  public ScreenReaderFocusable get() {
    return new ScreenReaderFocusable(contextProvider.get(), typeProvider.get(), topProvider.get(), zProvider.get());
  }

  public static ScreenReaderFocusableFactory create(Provider<Context> contextProvider,
      Provider<ActivityType> typeProvider, Provider<ScreenTop> topProvider,
      Provider<ZOrder> zProvider) {
    return new ScreenReaderFocusableFactory(contextProvider, typeProvider, topProvider, zProvider);
  }
}
