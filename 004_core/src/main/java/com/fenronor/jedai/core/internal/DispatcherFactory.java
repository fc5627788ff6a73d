/*
 * Obtains a HandlerDispatcher by giving the handler from its provider to
 * EventRegistrar.provideDispatcher, then rejects a null result through Dagger's
 * checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class DispatcherFactory implements Factory<HandlerDispatcher> {
    private final EventRegistrar eventRegistrar;
    private final Provider<Handler> handlerProvider;

    private DispatcherFactory(EventRegistrar eventRegistrar, Provider<Handler> provider) {
        this.eventRegistrar = eventRegistrar;
        this.handlerProvider = provider;
    }

    public static DispatcherFactory create(EventRegistrar eventRegistrar, Provider<Handler> provider) {
        return new DispatcherFactory(eventRegistrar, provider);
    }

    /**
     * The registrar is held directly rather than through a provider, so every call reuses the same
     * instance; a null from provideDispatcher throws instead of being returned.
     */
    @Override // javax.inject.Provider
    public final HandlerDispatcher get() {
        return (HandlerDispatcher) Preconditions.checkNotNullFromProvides(this.eventRegistrar.provideDispatcher(this.handlerProvider.get()));
    }
}
