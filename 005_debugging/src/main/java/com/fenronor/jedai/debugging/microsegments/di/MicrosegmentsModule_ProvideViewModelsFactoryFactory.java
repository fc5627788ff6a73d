/*
 * Adapts the module's provideViewModelsFactory method into a Factory of ViewModelProvider.Factory,
 * feeding it the MicrosegmentsViewModelFactory taken from the held provider on each get().
 */
package com.fenronor.jedai.debugging.microsegments.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MicrosegmentsModule_ProvideViewModelsFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final MicrosegmentsModule module;

  private final Provider<MicrosegmentsViewModelFactory> modelFactoryProvider;

  public MicrosegmentsModule_ProvideViewModelsFactoryFactory(MicrosegmentsModule module,
      Provider<MicrosegmentsViewModelFactory> modelFactoryProvider) {
    this.module = module;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  /**
   * Each call reads modelFactoryProvider again, so repeated calls may build new objects unless the
   * caller caches the result.
   */
  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelsFactory(module, modelFactoryProvider.get());
  }

  public static MicrosegmentsModule_ProvideViewModelsFactoryFactory create(
      MicrosegmentsModule module,
      Provider<MicrosegmentsViewModelFactory> modelFactoryProvider) {
    return new MicrosegmentsModule_ProvideViewModelsFactoryFactory(module, modelFactoryProvider);
  }

  /**
   * Fails with a NullPointerException if the module method returns null. The static form lets a
   * caller that already has a MicrosegmentsViewModelFactory skip the provider.
   */
  public static ViewModelProvider.Factory provideViewModelsFactory(MicrosegmentsModule instance,
      MicrosegmentsViewModelFactory modelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelsFactory(modelFactory));
  }
}
