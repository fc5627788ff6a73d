/*
 * Dagger factory producing a HomeOfficeClusterJob from a database helper, a system time source and
 * a cluster calculator. create only keeps the three providers. Each get call resolves all three
 * again and constructs a new job.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateRequestFactory implements Factory<HomeOfficeClusterJob> {
  private final Provider<JedAIDatabaseHelper> helperProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

  private CreateRequestFactory(Provider<JedAIDatabaseHelper> helperProvider,
      Provider<SystemTime> timeProvider, Provider<HomeOfficeClusterCalculator> calculatorProvider) {
    this.helperProvider = helperProvider;
    this.timeProvider = timeProvider;
    this.calculatorProvider = calculatorProvider;
  }

  @Override
  public final HomeOfficeClusterJob get() {
    // Provider results must be passed in the job constructor's order: helper, time, calculator.
    return new HomeOfficeClusterJob(helperProvider.get(), timeProvider.get(), calculatorProvider.get());
  }

  public static CreateRequestFactory create(Provider<JedAIDatabaseHelper> helperProvider,
      Provider<SystemTime> timeProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider) {
    return new CreateRequestFactory(helperProvider, timeProvider, calculatorProvider);
  }
}
