/*
 * Dagger factory that wraps the Handler from its provider in a new HandlerTaskRunner each time
 * get() is called.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerBoundFactory implements Factory<HandlerTaskRunner> {
    private final Provider<Handler> handlerProvider;

    private HandlerBoundFactory(Provider<Handler> provider) {
        handlerProvider = provider;
    }

    public static HandlerBoundFactory create(Provider<Handler> provider) {
        return new HandlerBoundFactory(provider);
    }

    @Override
    public final HandlerTaskRunner get() {
        // The provider is asked for a Handler on every call, so the runner gets whatever Handler
        // the provider supplies at that moment.
        return new HandlerTaskRunner((Handler) handlerProvider.get());
    }
}
