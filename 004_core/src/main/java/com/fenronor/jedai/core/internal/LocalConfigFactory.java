/*
 * Dagger factory that constructs a LocalConfig from six providers and asks each one for a value on
 * every get call. The constructor is private, so instances come only from create. The factory
 * holds only the providers and no built objects, so repeated get calls give separate LocalConfig
 * instances.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalConfigFactory implements Factory<LocalConfig> {
  private final Provider<ReportIdGenerator> reportIdCreatorProvider;

  private final Provider<ReportScheduler> reportProvider;

  private final Provider<NetworkFactory> factoryProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<IntervalConfig> intervalProvider;

  private final Provider<MainThreadRunnable> versionProvider;

  private LocalConfigFactory(Provider<ReportIdGenerator> reportIdCreatorProvider,
      Provider<ReportScheduler> reportProvider, Provider<NetworkFactory> factoryProvider,
      Provider<SystemTime> timeProvider, Provider<IntervalConfig> intervalProvider,
      Provider<MainThreadRunnable> versionProvider) {
    this.reportIdCreatorProvider = reportIdCreatorProvider;
    this.reportProvider = reportProvider;
    this.factoryProvider = factoryProvider;
    this.timeProvider = timeProvider;
    this.intervalProvider = intervalProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public final LocalConfig get() {
    // The providers are called left to right, so any side effects of creating these dependencies
    // happen in this order, and again on every call.
    return new LocalConfig(reportIdCreatorProvider.get(), reportProvider.get(), factoryProvider.get(), timeProvider.get(), intervalProvider.get(), versionProvider.get());
  }

  /**
   * create only stores the providers; none of them is called until get runs.
   */
  public static LocalConfigFactory create(Provider<ReportIdGenerator> reportIdCreatorProvider,
      Provider<ReportScheduler> reportProvider,
      Provider<NetworkFactory> factoryProvider,
      Provider<SystemTime> timeProvider,
      Provider<IntervalConfig> intervalProvider,
      Provider<MainThreadRunnable> versionProvider) {
    return new LocalConfigFactory(reportIdCreatorProvider, reportProvider, factoryProvider, timeProvider, intervalProvider, versionProvider);
  }
}
