/*
 * Injects a ViewModelProvider.Factory into a CampaignsFragment after the fragment exists. This
 * happens through injectMembers, or through the static injectViewModelFactory for callers that
 * already hold a factory.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CampaignsFragment_MembersInjector implements MembersInjector<CampaignsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CampaignsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CampaignsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CampaignsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CampaignsFragment instance) {
    // The provider is queried on each call, so injecting the same fragment again may assign a
    // different factory object, depending on the provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment.viewModelFactory")
  public static void injectViewModelFactory(CampaignsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field write with no null check, so a null factory passed here is stored as it is.
    instance.viewModelFactory = viewModelFactory;
  }
}
