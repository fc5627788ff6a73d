/*
 * Supplies Foreground objects for Dagger by holding five providers. Each get call resolves all
 * five and passes them to the Foreground constructor in a fixed order. Instances come only from
 * the static create method, because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForegroundFactory implements Factory<Foreground> {
  private final Provider<DetectedActivity> activityProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ReportSink> reportSinkProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<ErrorResolutionVersion> versionProvider;

  private ForegroundFactory(Provider<DetectedActivity> activityProvider,
      Provider<Handler> handlerProvider, Provider<ReportSink> reportSinkProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<ErrorResolutionVersion> versionProvider) {
    this.activityProvider = activityProvider;
    this.handlerProvider = handlerProvider;
    this.reportSinkProvider = reportSinkProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public Foreground get() {
    // Each call builds a new Foreground and resolves every provider again, so whether dependencies
    // are shared depends on how those providers are scoped. The argument order must match the
    // Foreground constructor.
    return new Foreground(activityProvider.get(), handlerProvider.get(), reportSinkProvider.get(), systemTimeProvider.get(), versionProvider.get());
  }

  public static ForegroundFactory create(Provider<DetectedActivity> activityProvider,
      Provider<Handler> handlerProvider, Provider<ReportSink> reportSinkProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<ErrorResolutionVersion> versionProvider) {
    return new ForegroundFactory(activityProvider, handlerProvider, reportSinkProvider, systemTimeProvider, versionProvider);
  }
}
