/*
 * Dagger factory that builds a new ReportBuilder on each get from eight providers: the context,
 * database helper, POI manager, user info creator, location history, processed report history,
 * report ID creator and system time. The providers are stored at creation and queried only inside
 * get. Dependencies are therefore resolved when a builder is requested, not when the factory is
 * made.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportBuilderFactory implements Factory<ReportBuilder> {
  /**
   * Held unresolved, so whether each get sees shared or fresh dependencies depends on how each
   * provider is scoped, not on this class.
   */
  private final Provider<Context> contextProvider;
  private final Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> jedAIDatabaseHelperProvider;
  private final Provider<PersonalPoiManager> poiManagerProvider;
  private final Provider<UserInfoCreator> createUserInfoProvider;
  private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider;
  private final Provider<ProcessedReportHistory> processedReportHistoryProvider;
  private final Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIDCreatorProvider;
  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

  /**
   * Private so that instances come from create. The ProcessedReportHistoryProvider argument is
   * stored in processedReportHistoryProvider.
   */
  private ReportBuilderFactory(Provider<Context> contextProvider, Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> jedAIDatabaseHelperProvider, Provider<PersonalPoiManager> poiManagerProvider, Provider<UserInfoCreator> createUserInfoProvider, Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider, Provider<ProcessedReportHistory> ProcessedReportHistoryProvider, Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIDCreatorProvider, Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider) {
    this.contextProvider = contextProvider;
    this.jedAIDatabaseHelperProvider = jedAIDatabaseHelperProvider;
    this.poiManagerProvider = poiManagerProvider;
    this.createUserInfoProvider = createUserInfoProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.processedReportHistoryProvider = ProcessedReportHistoryProvider;
    this.reportIDCreatorProvider = reportIDCreatorProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public ReportBuilder get() {
    // The arguments follow the ReportBuilder constructor's parameter order. Adding or reordering a
    // dependency means changing this call, the fields, and the constructor and create signatures
    // together.
    return new ReportBuilder(contextProvider.get(), jedAIDatabaseHelperProvider.get(), poiManagerProvider.get(), createUserInfoProvider.get(), locationHistoryProvider.get(), processedReportHistoryProvider.get(), reportIDCreatorProvider.get(), systemTimeProvider.get());
  }

  /**
   * Static entry point taking its arguments in the same order as the constructor.
   */
  public static ReportBuilderFactory create(Provider<Context> contextProvider, Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> jedAIDatabaseHelperProvider, Provider<PersonalPoiManager> poiManagerProvider, Provider<UserInfoCreator> createUserInfoProvider, Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider, Provider<ProcessedReportHistory> ProcessedReportHistoryProvider, Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIDCreatorProvider, Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider) {
    return new ReportBuilderFactory(contextProvider, jedAIDatabaseHelperProvider, poiManagerProvider, createUserInfoProvider, locationHistoryProvider, ProcessedReportHistoryProvider, reportIDCreatorProvider, systemTimeProvider);
  }
}
