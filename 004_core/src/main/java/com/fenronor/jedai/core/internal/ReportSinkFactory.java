/*
 * Dagger factory that obtains a ReportSink from ReportSinkModule's provider method. create stores
 * the module and three providers; each get call reads the Context, config and SystemTime providers
 * and hands their values to provideReportSink, so the module decides how the sink is built.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportSinkFactory implements Factory<ReportSink> {
  private final ReportSinkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ReportSinkConfig> configProvider;

  private final Provider<SystemTime> timeProvider;

  private ReportSinkFactory(ReportSinkModule module, Provider<Context> contextProvider,
      Provider<ReportSinkConfig> configProvider, Provider<SystemTime> timeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public ReportSink get() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so this
    // factory never hands out a null sink.
    return Preconditions.checkNotNullFromProvides(module.provideReportSink(contextProvider.get(), configProvider.get(), timeProvider.get()));
  }

  public static ReportSinkFactory create(ReportSinkModule module,
      Provider<Context> contextProvider, Provider<ReportSinkConfig> configProvider,
      Provider<SystemTime> timeProvider) {
    return new ReportSinkFactory(module, contextProvider, configProvider, timeProvider);
  }
}
