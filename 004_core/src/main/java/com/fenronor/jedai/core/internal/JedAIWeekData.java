/*
 * Dagger factory that builds a new WeekData on every get call from three providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIWeekData implements Factory<WeekData> {
  private final Provider<CurrentDayStart> startProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<UpdateChecker> updatingProvider;

  private JedAIWeekData(Provider<CurrentDayStart> startProvider,
      Provider<Preferences> preferencesProvider, Provider<UpdateChecker> updatingProvider) {
    this.startProvider = startProvider;
    this.preferencesProvider = preferencesProvider;
    this.updatingProvider = updatingProvider;
  }

  @Override
  public final WeekData get() {
    // Argument order must match the WeekData constructor: day start, preferences, update checker.
    // All three providers are queried on each call.
    return new WeekData(startProvider.get(), preferencesProvider.get(), updatingProvider.get());
  }

  public static JedAIWeekData create(Provider<CurrentDayStart> startProvider,
      Provider<Preferences> preferencesProvider, Provider<UpdateChecker> updatingProvider) {
    return new JedAIWeekData(startProvider, preferencesProvider, updatingProvider);
  }
}
