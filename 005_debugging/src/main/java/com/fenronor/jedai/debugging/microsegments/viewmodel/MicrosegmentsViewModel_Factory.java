/*
 * Builds MicrosegmentsViewModel instances from a Context and a MicrosegmentsRepo. Both come from
 * providers held since construction, and get() asks each provider for a value on every call before
 * handing the pair to newInstance, which other code can use with values it already holds.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;

import android.content.Context;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MicrosegmentsViewModel_Factory implements Factory<MicrosegmentsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MicrosegmentsRepo> repoProvider;

  public MicrosegmentsViewModel_Factory(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public MicrosegmentsViewModel get() {
    // Both providers are queried per call, so two get() calls each yield a distinct view model
    // built from whatever the providers return then.
    return newInstance(contextProvider.get(), repoProvider.get());
  }

  public static MicrosegmentsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    return new MicrosegmentsViewModel_Factory(contextProvider, repoProvider);
  }

  public static MicrosegmentsViewModel newInstance(Context context, MicrosegmentsRepo repo) {
    // Arguments are passed through unchecked; the constructor receives them in this order.
    return new MicrosegmentsViewModel(context, repo);
  }
}
