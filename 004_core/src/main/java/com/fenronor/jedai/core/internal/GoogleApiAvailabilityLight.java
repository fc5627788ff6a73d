/*
 * Dagger factory for ErrorString. It holds the module and three providers and delegates
 * construction to ErrorStringModule.provideErrorString.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoogleApiAvailabilityLight implements Factory<ErrorString> {
  private final ErrorStringModule module;

  private final Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider;

  private final Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> calculatorProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private GoogleApiAvailabilityLight(ErrorStringModule module,
      Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider,
      Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> calculatorProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
    this.calculatorProvider = calculatorProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public final ErrorString get() {
    // Each call pulls a value from every provider, in the order database helper, cluster
    // calculator, time, and passes them to the module. checkNotNullFromProvides throws if the
    // module returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideErrorString(databaseHelperProvider.get(), calculatorProvider.get(), timeProvider.get()));
  }

  /**
   * The only way to build this factory, because the constructor is private.
   */
  public static GoogleApiAvailabilityLight create(ErrorStringModule module,
      Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider,
      Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> calculatorProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    return new GoogleApiAvailabilityLight(module, databaseHelperProvider, calculatorProvider, timeProvider);
  }
}
