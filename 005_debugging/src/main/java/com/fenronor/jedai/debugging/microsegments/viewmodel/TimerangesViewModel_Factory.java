/*
 * Creates a TimerangesViewModel from a single Context, which a held Provider supplies afresh on
 * every get() call.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimerangesViewModel_Factory implements Factory<TimerangesViewModel> {
  private final Provider<Context> contextProvider;

  public TimerangesViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TimerangesViewModel get() {
    // Every call constructs a new view model; nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static TimerangesViewModel_Factory create(Provider<Context> contextProvider) {
    return new TimerangesViewModel_Factory(contextProvider);
  }

  public static TimerangesViewModel newInstance(Context context) {
    // Lets callers build the view model from a Context they already hold.
    return new TimerangesViewModel(context);
  }
}
