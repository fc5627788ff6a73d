/*
 * Produces a SimulateOptionsCreator by fetching a Context from its provider and handing it to the
 * module's provideSimulateOptCreator, with a null check on the result.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JemaDebugScreenModule_ProvideSimulateOptCreatorFactory implements Factory<SimulateOptionsCreator> {
  private final JemaDebugScreenModule module;

  private final Provider<Context> contextProvider;

  public JemaDebugScreenModule_ProvideSimulateOptCreatorFactory(JemaDebugScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimulateOptionsCreator get() {
    // The Context is fetched at each get() rather than at construction, so creating this factory
    // does not need a Context yet. The static method below serves callers that already have a
    // Context at hand.
    return provideSimulateOptCreator(module, contextProvider.get());
  }

  public static JemaDebugScreenModule_ProvideSimulateOptCreatorFactory create(
      JemaDebugScreenModule module, Provider<Context> contextProvider) {
    return new JemaDebugScreenModule_ProvideSimulateOptCreatorFactory(module, contextProvider);
  }

  public static SimulateOptionsCreator provideSimulateOptCreator(JemaDebugScreenModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateOptCreator(context));
  }
}
