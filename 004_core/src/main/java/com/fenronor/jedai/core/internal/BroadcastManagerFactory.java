/*
 * Dagger factory that builds a BroadcastManager from a context and a handler taken from its two
 * providers. It keeps no instance itself, so each get() call yields a new object.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BroadcastManagerFactory implements Factory<BroadcastManager>
{
    private final Provider<Context> contextProvider;
    private final Provider<Handler> handlerProvider;

    private BroadcastManagerFactory(Provider<Context> provider, Provider<Handler> provider2) {
        this.contextProvider = provider;
        this.handlerProvider = provider2;
    }

    /**
     * Static entry point that replaces the private constructor; it stores the providers without
     * resolving them.
     */
    public static BroadcastManagerFactory create(Provider<Context> provider, Provider<Handler> provider2) {
        return new BroadcastManagerFactory(provider, provider2);
    }

    @Override
    public final BroadcastManager get() {
        // Both providers are asked again on every call, so separate calls can receive different
        // Context or Handler values.
        return new BroadcastManager((Context)this.contextProvider.get(), (Handler)this.handlerProvider.get());
    }
}
