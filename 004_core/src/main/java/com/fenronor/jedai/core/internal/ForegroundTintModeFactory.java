/*
 * Produces TintModeProvider objects for Dagger. The create method stores a ScrollBarFadeDuration
 * provider and a SystemTime provider, and get resolves both and constructs a new TintModeProvider
 * from them.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForegroundTintModeFactory implements Factory<TintModeProvider> {
  private final Provider<ScrollBarFadeDuration> scrollBarFadeDurationProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private ForegroundTintModeFactory(
      Provider<ScrollBarFadeDuration> scrollBarFadeDurationProvider,
      Provider<SystemTime> systemTimeProvider) {
    this.scrollBarFadeDurationProvider = scrollBarFadeDurationProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public TintModeProvider get() {
    // Every get call constructs a fresh TintModeProvider; this factory keeps no instance between
    // calls.
    return new TintModeProvider(scrollBarFadeDurationProvider.get(), systemTimeProvider.get());
  }

  public static ForegroundTintModeFactory create(
      Provider<ScrollBarFadeDuration> scrollBarFadeDurationProvider,
      Provider<SystemTime> systemTimeProvider) {
    return new ForegroundTintModeFactory(scrollBarFadeDurationProvider, systemTimeProvider);
  }
}
