/*
 * Sets the viewModelFactory field on a TimerangesFragment. On each injectMembers call the stored
 * Provider yields a factory, which the static injectViewModelFactory method writes into the
 * fragment; that method can also be used on its own with a given factory.
 */
package com.fenronor.jedai.debugging.microsegments.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TimerangesFragment_MembersInjector implements MembersInjector<TimerangesFragment> {
  /**
   * Consulted lazily, once per injectMembers call, never in the constructor.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TimerangesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TimerangesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TimerangesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TimerangesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.fenronor.jedai.debugging.microsegments.view.TimerangesFragment.viewModelFactory")
  public static void injectViewModelFactory(TimerangesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Works only while TimerangesFragment.viewModelFactory is non-private and in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
