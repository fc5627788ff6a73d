/*
 * Dagger factory that builds a new JedAIApiComponent on each get from a report submitter, an
 * Android Context, a report ID creator and an activity type updater, each taken from its own
 * provider. It keeps only the four providers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIApiComponentFactory implements Factory<JedAIApiComponent> {
  private final Provider<ReportSubmitter> reportSubmitterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider;

  private final Provider<ActivityTypeUpdater> activityTypeUpdaterProvider;

  /**
   * Private, so callers use create, which passes the providers through in the same order.
   */
  private JedAIApiComponentFactory(Provider<ReportSubmitter> reportSubmitterProvider,
      Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider,
      Provider<ActivityTypeUpdater> activityTypeUpdaterProvider) {
    this.reportSubmitterProvider = reportSubmitterProvider;
    this.contextProvider = contextProvider;
    this.reportIdCreatorProvider = reportIdCreatorProvider;
    this.activityTypeUpdaterProvider = activityTypeUpdaterProvider;
  }

  public static JedAIApiComponentFactory create(Provider<ReportSubmitter> reportSubmitterProvider,
      Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider,
      Provider<ActivityTypeUpdater> activityTypeUpdaterProvider) {
    return new JedAIApiComponentFactory(reportSubmitterProvider, contextProvider, reportIdCreatorProvider, activityTypeUpdaterProvider);
  }

  @Override
  public final JedAIApiComponent get() {
    // The arguments follow the JedAIApiComponent constructor order, and each call returns a
    // separate component built from fresh provider values.
    return new JedAIApiComponent(reportSubmitterProvider.get(), contextProvider.get(), reportIdCreatorProvider.get(), activityTypeUpdaterProvider.get());
  }
}
