/*
 * Dagger factory that keeps a Handler provider from create. On each get call it resolves a Handler
 * and builds a new UsageReportMode around it.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsageReportModeFactory implements Factory<UsageReportMode> {
  private final Provider<Handler> handlerProvider;

  private UsageReportModeFactory(Provider<Handler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public UsageReportMode get() {
    return new UsageReportMode(handlerProvider.get());
  }

  public static UsageReportModeFactory create(Provider<Handler> handlerProvider) {
    return new UsageReportModeFactory(handlerProvider);
  }
}
