/*
 * Exposes the module's ViewModelProvider.Factory binding. Each get() obtains a
 * JemaViewModelFactory from its provider and passes it to the module's provideViewModel, whose
 * non-null result is returned as the framework's ViewModelProvider.Factory type.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JemaDebugScreenModule_ProvideViewModelFactory implements Factory<ViewModelProvider.Factory> {
  private final JemaDebugScreenModule module;

  private final Provider<JemaViewModelFactory> modelFactoryProvider;

  public JemaDebugScreenModule_ProvideViewModelFactory(JemaDebugScreenModule module,
      Provider<JemaViewModelFactory> modelFactoryProvider) {
    this.module = module;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The JemaViewModelFactory is requested again on each call, so any reuse of it comes from the
    // provider, not from this class.
    return provideViewModel(module, modelFactoryProvider.get());
  }

  public static JemaDebugScreenModule_ProvideViewModelFactory create(
      JemaDebugScreenModule module, Provider<JemaViewModelFactory> modelFactoryProvider) {
    return new JemaDebugScreenModule_ProvideViewModelFactory(module, modelFactoryProvider);
  }

  public static ViewModelProvider.Factory provideViewModel(JemaDebugScreenModule instance,
      JemaViewModelFactory modelFactory) {
    // A null from provideViewModel causes a NullPointerException here instead of a null binding.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(modelFactory));
  }
}
