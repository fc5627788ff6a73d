/*
 * Dagger factory that builds a LastVisit from five providers: last activity, last extract result,
 * application context, last activity type and pending intent holder. create is the only entry
 * point because the constructor is private, and it just stores the providers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastVisitFactory implements Factory<LastVisit> {
  private final Provider<LastActivity> lastActivityProvider;

  private final Provider<ExtractResult> lastExtractResultProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ActivityType> lastActivityTypeProvider;

  private final Provider<PendingIntentHolder> pendingIntentHolderProvider;

  private LastVisitFactory(Provider<LastActivity> lastActivityProvider,
      Provider<ExtractResult> lastExtractResultProvider, Provider<Context> appContextProvider,
      Provider<ActivityType> lastActivityTypeProvider,
      Provider<PendingIntentHolder> pendingIntentHolderProvider) {
    this.lastActivityProvider = lastActivityProvider;
    this.lastExtractResultProvider = lastExtractResultProvider;
    this.appContextProvider = appContextProvider;
    this.lastActivityTypeProvider = lastActivityTypeProvider;
    this.pendingIntentHolderProvider = pendingIntentHolderProvider;
  }

  public static LastVisitFactory create(Provider<LastActivity> lastActivityProvider,
      Provider<ExtractResult> lastExtractResultProvider, Provider<Context> appContextProvider,
      Provider<ActivityType> lastActivityTypeProvider,
      Provider<PendingIntentHolder> pendingIntentHolderProvider) {
    return new LastVisitFactory(lastActivityProvider, lastExtractResultProvider, appContextProvider, lastActivityTypeProvider, pendingIntentHolderProvider);
  }

  @Override
  public LastVisit get() {
    // Each call asks every provider for a value once, in constructor argument order, and returns a
    // fresh LastVisit, so no instance is cached here; whether the values themselves are shared
    // depends on the providers.
    return new LastVisit(lastActivityProvider.get(), lastExtractResultProvider.get(), appContextProvider.get(), lastActivityTypeProvider.get(), pendingIntentHolderProvider.get());
  }
}
