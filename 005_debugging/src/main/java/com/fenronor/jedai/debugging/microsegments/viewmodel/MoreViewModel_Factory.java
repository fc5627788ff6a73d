/*
 * Creates MoreViewModel objects whose constructor takes a Context and a MicrosegmentsRepo. The two
 * providers stored at construction are asked for values on each get(), and newInstance joins them
 * into a new view model.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;

import android.content.Context;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * Paired with contextProvider; both are resolved only when get() runs, not when the factory is
   * made.
   */
  private final Provider<MicrosegmentsRepo> repoProvider;

  public MoreViewModel_Factory(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public MoreViewModel get() {
    // Context is fetched before the repo, and every call builds a new MoreViewModel.
    return newInstance(contextProvider.get(), repoProvider.get());
  }

  public static MoreViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MicrosegmentsRepo> repoProvider) {
    return new MoreViewModel_Factory(contextProvider, repoProvider);
  }

  public static MoreViewModel newInstance(Context context, MicrosegmentsRepo repo) {
    return new MoreViewModel(context, repo);
  }
}
