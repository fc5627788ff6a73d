/*
 * Supplies a SimulateEventCreator to the dependency graph by delegating to the module's
 * provideSimulateEventCreator method. Callers can go through an instance's get(), or call the
 * static helper directly without a factory.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JemaDebugScreenModule_ProvideSimulateEventCreatorFactory implements Factory<SimulateEventCreator> {
  private final JemaDebugScreenModule module;

  public JemaDebugScreenModule_ProvideSimulateEventCreatorFactory(JemaDebugScreenModule module) {
    this.module = module;
  }

  @Override
  public SimulateEventCreator get() {
    return provideSimulateEventCreator(module);
  }

  public static JemaDebugScreenModule_ProvideSimulateEventCreatorFactory create(
      JemaDebugScreenModule module) {
    return new JemaDebugScreenModule_ProvideSimulateEventCreatorFactory(module);
  }

  public static SimulateEventCreator provideSimulateEventCreator(JemaDebugScreenModule instance) {
    // A null result from the module makes checkNotNullFromProvides throw a NullPointerException
    // here, rather than letting null reach a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateEventCreator());
  }
}
