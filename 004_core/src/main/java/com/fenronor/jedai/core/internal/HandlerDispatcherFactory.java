/*
 * Dagger factory that turns an injected Handler into a coroutine HandlerDispatcher by calling the
 * module's provideHandlerDispatcher. It does this on every get.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class HandlerDispatcherFactory implements Factory<HandlerDispatcher> {
  private final InternalModule events;

  private final Provider<Handler> handlerProvider;

  private HandlerDispatcherFactory(InternalModule events, Provider<Handler> handlerProvider) {
    this.events = events;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final HandlerDispatcher get() {
    // checkNotNullFromProvides throws if the module method returns null, so null is never injected
    // as a dispatcher.
    return Preconditions.checkNotNullFromProvides(events.provideHandlerDispatcher(handlerProvider.get()));
  }

  public static HandlerDispatcherFactory create(InternalModule events,
      Provider<Handler> handlerProvider) {
    return new HandlerDispatcherFactory(events, handlerProvider);
  }
}
