/*
 * Adapts the microsegments module into a Factory of Context: each get call asks the module again,
 * with no caching here, and checks that the result is non-null.
 */
package com.fenronor.jedai.debugging.microsegments.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MicrosegmentsModule_ProvidesContextFactory implements Factory<Context> {
  private final MicrosegmentsModule module;

  public MicrosegmentsModule_ProvidesContextFactory(MicrosegmentsModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static MicrosegmentsModule_ProvidesContextFactory create(MicrosegmentsModule module) {
    return new MicrosegmentsModule_ProvidesContextFactory(module);
  }

  /**
   * This static form lets callers obtain the Context without a factory instance; a null from the
   * module raises NullPointerException.
   */
  public static Context providesContext(MicrosegmentsModule instance) {
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
