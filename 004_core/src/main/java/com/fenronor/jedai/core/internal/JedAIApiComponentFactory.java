package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIApiComponentFactory implements Factory<JedAIApiComponent> {
  private final Provider<ApiConfig> apiConfigProvider;

  private final Provider<Context> contextProvider;

  private final Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider;

  private final Provider<ActivityTypeSource> activityTypeProvider;

  private JedAIApiComponentFactory(Provider<ApiConfig> apiConfigProvider,
      Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider,
      Provider<ActivityTypeSource> activityTypeProvider) {
    this.apiConfigProvider = apiConfigProvider;
    this.contextProvider = contextProvider;
    this.reportIdCreatorProvider = reportIdCreatorProvider;
    this.activityTypeProvider = activityTypeProvider;
  }

  public static JedAIApiComponentFactory create(Provider<ApiConfig> apiConfigProvider,
      Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider,
      Provider<ActivityTypeSource> activityTypeProvider) {
    return new JedAIApiComponentFactory(apiConfigProvider, contextProvider, reportIdCreatorProvider, activityTypeProvider);
  }

  @Override
  public final JedAIApiComponent get() {
    return new JedAIApiComponent(apiConfigProvider.get(), contextProvider.get(), reportIdCreatorProvider.get(), activityTypeProvider.get());
  }
}
