/*
 * Injects a ViewModelProvider.Factory into a PoiTypesFiltersFragment. The Provider given at
 * construction is queried each time injectMembers runs, and the returned factory is written into
 * the fragment's viewModelFactory field by a static method that also accepts a factory supplied by
 * the caller.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PoiTypesFiltersFragment_MembersInjector implements MembersInjector<PoiTypesFiltersFragment> {
  /**
   * Whatever this provider returns on each get() is what the fragment receives.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PoiTypesFiltersFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PoiTypesFiltersFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PoiTypesFiltersFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PoiTypesFiltersFragment instance) {
    // A fresh get() happens per injected fragment; injecting two fragments calls the provider
    // twice.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment.viewModelFactory")
  public static void injectViewModelFactory(PoiTypesFiltersFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigns the field from outside the fragment, so that field cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
