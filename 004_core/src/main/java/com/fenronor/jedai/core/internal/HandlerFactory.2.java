package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory implements Factory<Handler> {
  private final HandlerModule module;

  private final Provider<HandlerThread> handlerThreadProvider;

  private HandlerFactory(HandlerModule module, Provider<HandlerThread> handlerThreadProvider) {
    this.module = module;
    this.handlerThreadProvider = handlerThreadProvider;
  }

  @Override
  public Handler get() {
    return Preconditions.checkNotNullFromProvides(module.provideHandler(handlerThreadProvider.get()));
  }

  public static HandlerFactory create(HandlerModule module,
      Provider<HandlerThread> handlerThreadProvider) {
    return new HandlerFactory(module, handlerThreadProvider);
  }
}
