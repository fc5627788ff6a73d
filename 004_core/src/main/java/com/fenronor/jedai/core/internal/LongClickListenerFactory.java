/*
 * Gets a LongClickListener from ServiceModule.provideLongClickListener, passing a TouchListener
 * read from its provider on each get(). The module is held directly, and a null result is turned
 * into a NullPointerException by checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LongClickListenerFactory implements Factory<LongClickListener> {
  private final ServiceModule module;

  private final Provider<TouchListener> touchProvider;

  private LongClickListenerFactory(ServiceModule module,
      Provider<TouchListener> touchProvider) {
    this.module = module;
    this.touchProvider = touchProvider;
  }

  @Override
  public LongClickListener get() {
    return Preconditions.checkNotNullFromProvides(module.provideLongClickListener(touchProvider.get()));
  }

  public static LongClickListenerFactory create(ServiceModule module,
      Provider<TouchListener> touchProvider) {
    return new LongClickListenerFactory(module, touchProvider);
  }
}
