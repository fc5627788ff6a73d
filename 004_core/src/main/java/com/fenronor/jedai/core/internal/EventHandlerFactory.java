/*
 * Yields the Handler made by EventRegistrar.provideHandler, which receives the current
 * PlaybackConfig plus lazy wrappers around a HandlerThread provider and a Handler provider. The
 * wrapped providers are not called here, so the registrar alone decides whether either is ever
 * resolved.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventHandlerFactory implements Factory<Handler> {
    private final EventRegistrar eventRegistrar;
    private final Provider<PlaybackConfig> playbackConfigProvider;
    private final Provider<HandlerThread> handlerThreadProvider;
    private final Provider<Handler> handlerProvider;

    private EventHandlerFactory(EventRegistrar eventRegistrar, Provider<PlaybackConfig> provider, Provider<HandlerThread> provider2,
                                Provider<Handler> provider3) {
        this.eventRegistrar = eventRegistrar;
        this.playbackConfigProvider = provider;
        this.handlerThreadProvider = provider2;
        this.handlerProvider = provider3;
    }

    public static EventHandlerFactory create(EventRegistrar eventRegistrar, Provider<PlaybackConfig> provider, Provider<HandlerThread> provider2,
                                             Provider<Handler> provider3) {
        return new EventHandlerFactory(eventRegistrar, provider, provider2, provider3);
    }

    /**
     * DoubleCheck.lazy resolves its provider at most once per wrapper, on the first get(); a new
     * wrapper is made on every call here, so that memoisation covers only one provideHandler call.
     * A null result makes checkNotNullFromProvides throw.
     */
    @Override // javax.inject.Provider
    public final Handler get() {
        return (Handler) Preconditions.checkNotNullFromProvides(this.eventRegistrar.provideHandler(this.playbackConfigProvider.get(), DoubleCheck.lazy(this.handlerThreadProvider), DoubleCheck.lazy(this.handlerProvider)));
    }
}
