/*
 * Produces a PoiTypesFiltersViewModel from a Context alone, drawing that Context from a stored
 * Provider each time get() is called.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiTypesFiltersViewModel_Factory implements Factory<PoiTypesFiltersViewModel> {
  private final Provider<Context> contextProvider;

  public PoiTypesFiltersViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PoiTypesFiltersViewModel get() {
    // One provider request and one new view model per call.
    return newInstance(contextProvider.get());
  }

  public static PoiTypesFiltersViewModel_Factory create(Provider<Context> contextProvider) {
    return new PoiTypesFiltersViewModel_Factory(contextProvider);
  }

  public static PoiTypesFiltersViewModel newInstance(Context context) {
    // Usable without a provider when the caller already has a Context.
    return new PoiTypesFiltersViewModel(context);
  }
}
