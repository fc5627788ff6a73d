/*
 * Supplies a MicrosegmentsFragment with its ViewModelProvider.Factory by assigning the fragment's
 * viewModelFactory field directly. A Provider is held from construction, and each injectMembers
 * call asks it for a factory and passes that to the static setter, which can also be called alone
 * with a factory already in hand.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MicrosegmentsFragment_MembersInjector implements MembersInjector<MicrosegmentsFragment> {
  /**
   * Read only inside injectMembers, so no factory is requested until a fragment is actually
   * injected.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MicrosegmentsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MicrosegmentsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MicrosegmentsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MicrosegmentsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment.viewModelFactory")
  public static void injectViewModelFactory(MicrosegmentsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain field write from another class, so viewModelFactory must stay non-private and in
    // this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
