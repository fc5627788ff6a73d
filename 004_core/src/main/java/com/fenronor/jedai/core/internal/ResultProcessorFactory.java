/*
 * Creates a ResultProcessor from a result extractor, Context, database helper, system time,
 * activity type updater and status code provider. create only stores the six providers, and get
 * resolves each once per call, in that order, and hands them to a new ResultProcessor. It uses the
 * same activity type updater and status code provider types as LocationRecorderFactory, so both
 * products receive the same instances when those providers return shared ones.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultProcessorFactory implements Factory<ResultProcessor> {
  private final Provider<ResultExtractor> resultProvider;

  private final Provider<Context> contextProvider;

  private final Provider<JedAIDatabaseHelper> helperProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<ActivityTypeUpdater> typeProvider;

  private final Provider<StatusCodeProvider> codeProvider;

  private ResultProcessorFactory(Provider<ResultExtractor> resultProvider,
      Provider<Context> contextProvider, Provider<JedAIDatabaseHelper> helperProvider,
      Provider<SystemTime> timeProvider, Provider<ActivityTypeUpdater> typeProvider,
      Provider<StatusCodeProvider> codeProvider) {
    this.resultProvider = resultProvider;
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
    this.timeProvider = timeProvider;
    this.typeProvider = typeProvider;
    this.codeProvider = codeProvider;
  }

  @Override
  public final ResultProcessor get() {
    return new ResultProcessor(resultProvider.get(), contextProvider.get(), helperProvider.get(), timeProvider.get(), typeProvider.get(), codeProvider.get());
  }

  /**
   * No argument is checked here, so a null provider shows up only as a failure on the first get.
   */
  public static ResultProcessorFactory create(Provider<ResultExtractor> resultProvider,
      Provider<Context> contextProvider, Provider<JedAIDatabaseHelper> helperProvider,
      Provider<SystemTime> timeProvider, Provider<ActivityTypeUpdater> typeProvider,
      Provider<StatusCodeProvider> codeProvider) {
    return new ResultProcessorFactory(resultProvider, contextProvider, helperProvider, timeProvider, typeProvider, codeProvider);
  }
}
