/*
 * Dagger factory that creates a new setTop on each get() call, passing it the SystemTime the
 * provider currently returns. getVersion is the only way to create the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class setTransitionAlpha implements Factory<setTop> {
  private final Provider<SystemTime> timeProvider;

  private setTransitionAlpha(Provider<SystemTime> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public setTop get() {
    return new setTop(timeProvider.get());
  }

  public static setTransitionAlpha getVersion(Provider<SystemTime> timeProvider) {
    return new setTransitionAlpha(timeProvider);
  }
}
