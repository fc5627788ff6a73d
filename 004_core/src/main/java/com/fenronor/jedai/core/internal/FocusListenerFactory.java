/*
 * Asks ServiceModule.provideFocusListener for a FocusListener on each get(), with no inputs, and
 * rejects a null result with a NullPointerException from checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FocusListenerFactory implements Factory<FocusListener> {
  private final ServiceModule module;

  private FocusListenerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public FocusListener get() {
    return Preconditions.checkNotNullFromProvides(module.provideFocusListener());
  }

  public static FocusListenerFactory create(ServiceModule module) {
    return new FocusListenerFactory(module);
  }
}
