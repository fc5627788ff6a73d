/*
 * Produces a HandlerController from a Context and a Handler fetched from their providers on each
 * get call. create stores both providers unresolved, so the Context and Handler the controller
 * receives are whatever the providers return at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerControllerFactory implements Factory<HandlerController> {
  private final Provider<Context> contextProvider;

  private final Provider<Handler> handlerProvider;

  private HandlerControllerFactory(Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final HandlerController get() {
    return new HandlerController(contextProvider.get(), handlerProvider.get());
  }

  public static HandlerControllerFactory create(Provider<Context> contextProvider,
      Provider<Handler> handlerProvider) {
    return new HandlerControllerFactory(contextProvider, handlerProvider);
  }
}
