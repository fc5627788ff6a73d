/*
 * Produces the Handler bound for location work by taking a HandlerThread from the provider and
 * letting LocationModule.provideLocationHandler start that thread and wrap its looper.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationHandlerFactory
        implements Factory<Handler>
{
    private final LocationModule module;
    private final Provider<HandlerThread> provider;

    private LocationHandlerFactory(LocationModule module, Provider<HandlerThread> provider)
    {
        this.module = module;
        this.provider = provider;
    }

    public static LocationHandlerFactory create(LocationModule module, Provider<HandlerThread> provider)
    {
        return new LocationHandlerFactory(module, provider);
    }

    @Override
    public final Handler get()
    {
        // The module calls start on the thread it receives, and a Thread cannot be started twice,
        // so this should resolve once, as the Singleton scope on the module methods requests.
        return (Handler)Preconditions.checkNotNullFromProvides(this.module.provideLocationHandler((HandlerThread)this.provider.get()));
    }
}
