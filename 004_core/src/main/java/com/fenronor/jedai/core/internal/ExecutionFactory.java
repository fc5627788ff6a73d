/*
 * Dagger factory that builds a new InternalExecutor on every get() call, taking a SystemTime and a
 * ResultExtractor from its two providers at that moment. The constructor is private, so instances
 * come only from create.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecutionFactory implements Factory<InternalExecutor> {
  private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private final Provider<ResultExtractor> resultProvider;

  private ExecutionFactory(
          Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
          Provider<ResultExtractor> resultProvider) {
    this.timeProvider = timeProvider;
    this.resultProvider = resultProvider;
  }

  public static ExecutionFactory create(
          Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
          Provider<ResultExtractor> resultProvider) {
    return new ExecutionFactory(timeProvider, resultProvider);
  }

  @Override
  public final InternalExecutor get() {
    // The time is fetched before the extractor, and the arguments follow the constructor order.
    return new InternalExecutor(
            timeProvider.get(),
            resultProvider.get());
  }
}
