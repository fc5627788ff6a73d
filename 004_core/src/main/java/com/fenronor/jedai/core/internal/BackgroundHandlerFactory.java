package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BackgroundHandlerFactory implements Factory<Handler> {
  private final HandlerModule module;

  private final Provider<HandlerThread> handlerThreadProvider;

  private BackgroundHandlerFactory(HandlerModule module,
      Provider<HandlerThread> handlerThreadProvider) {
    this.module = module;
    this.handlerThreadProvider = handlerThreadProvider;
  }

  @Override
  public Handler get() {
    return Preconditions.checkNotNullFromProvides(module.provideWorkerHandler(handlerThreadProvider.get()));
  }

  public static BackgroundHandlerFactory create(HandlerModule module,
      Provider<HandlerThread> handlerThreadProvider) {
    return new BackgroundHandlerFactory(module, handlerThreadProvider);
  }
}
