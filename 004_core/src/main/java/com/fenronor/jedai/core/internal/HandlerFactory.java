/*
 * Dagger factory that builds a Handler through HandlerModule.provideHandler, passing the
 * HandlerThread the provider returns on each get.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory implements Factory<Handler> {

    private final HandlerModule module;
    private final Provider<HandlerThread> provider;

    private HandlerFactory(HandlerModule module, Provider<HandlerThread> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static HandlerFactory create(HandlerModule module, Provider<HandlerThread> provider) {
        return new HandlerFactory(module, provider);
    }

    @Override
    public final Handler get() {
        // A null result from the module throws here instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(module.provideHandler(provider.get()));
    }
}
