/*
 * Dagger factory for ReportPayload. Each get call builds a new payload from a database helper and
 * a ReportCall.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IReportFactory implements Factory<ReportPayload> {
  private final Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider;

  private final Provider<ReportCall> callProvider;

  private IReportFactory(
      Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider,
      Provider<ReportCall> callProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.callProvider = callProvider;
  }

  @Override
  public final ReportPayload get() {
    // Both providers are queried on every call, so scoping is left to the providers themselves.
    return new ReportPayload(databaseHelperProvider.get(), callProvider.get());
  }

  public static IReportFactory create(
      Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider,
      Provider<ReportCall> callProvider) {
    return new IReportFactory(databaseHelperProvider, callProvider);
  }
}
