/*
 * Builds a SimulateOptionsEventProvider from two dependencies. On each get() it pulls a
 * SimulateOptionsCreator and a SimulateEventCreator from their providers, then passes both to the
 * module's provideSimulateEventProvider. The static provideSimulateEventProvider makes the same
 * call for callers that already hold the two objects, and create() only wraps the three inputs in
 * a new factory.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JemaDebugScreenModule_ProvideSimulateEventProviderFactory implements Factory<SimulateOptionsEventProvider> {
  private final JemaDebugScreenModule module;

  private final Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider;

  private final Provider<SimulateEventCreator> simulateEventCreatorProvider;

  public JemaDebugScreenModule_ProvideSimulateEventProviderFactory(JemaDebugScreenModule module,
      Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider,
      Provider<SimulateEventCreator> simulateEventCreatorProvider) {
    this.module = module;
    this.simulateOptionsCreatorProvider = simulateOptionsCreatorProvider;
    this.simulateEventCreatorProvider = simulateEventCreatorProvider;
  }

  @Override
  public SimulateOptionsEventProvider get() {
    // Both providers are asked again on every get(), and this factory caches no result, so whether
    // the dependencies are shared or fresh depends on how those providers behave.
    return provideSimulateEventProvider(module, simulateOptionsCreatorProvider.get(), simulateEventCreatorProvider.get());
  }

  public static JemaDebugScreenModule_ProvideSimulateEventProviderFactory create(
      JemaDebugScreenModule module, Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider,
      Provider<SimulateEventCreator> simulateEventCreatorProvider) {
    return new JemaDebugScreenModule_ProvideSimulateEventProviderFactory(module, simulateOptionsCreatorProvider, simulateEventCreatorProvider);
  }

  public static SimulateOptionsEventProvider provideSimulateEventProvider(
      JemaDebugScreenModule instance, SimulateOptionsCreator simulateOptionsCreator,
      SimulateEventCreator simulateEventCreator) {
    // The module's return value is checked for null, so a null provision becomes an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateEventProvider(simulateOptionsCreator, simulateEventCreator));
  }
}
