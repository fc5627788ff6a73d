/*
 * Fills the viewModelFactory field of an already constructed CampaignDetailsFragment.
 * injectMembers fetches a factory from the provider and writes it through injectViewModelFactory,
 * so it must run before the fragment reads that field.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CampaignDetailsFragment_MembersInjector implements MembersInjector<CampaignDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CampaignDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CampaignDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CampaignDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CampaignDetailsFragment instance) {
    // A factory is fetched from the provider on every injection, so each fragment instance gets
    // whatever the provider yields at that time.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment.viewModelFactory")
  public static void injectViewModelFactory(CampaignDetailsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment needs the field to be visible to this package, so it cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
