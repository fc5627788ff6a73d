/*
 * Supplies a Context to Dagger's object graph by delegating to the held module's providesContext
 * method, and rejects a null result.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JemaDebugScreenModule_ProvidesContextFactory implements Factory<Context> {
  private final JemaDebugScreenModule module;

  public JemaDebugScreenModule_ProvidesContextFactory(JemaDebugScreenModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static JemaDebugScreenModule_ProvidesContextFactory create(JemaDebugScreenModule module) {
    return new JemaDebugScreenModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(JemaDebugScreenModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so get never hands a null Context to dependents.
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
