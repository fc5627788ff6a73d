/*
 * Supplies Callbacks objects to Dagger. Each get() takes a CallbacksSource from the source
 * provider, passes it to the module's provideCallbacks, and refuses a null result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CallbacksFactory implements Factory<Callbacks> {
    private final CallbacksModule module;

    private final Provider<CallbacksSource> sourceProvider;

    private CallbacksFactory(CallbacksModule module, Provider<CallbacksSource> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public static CallbacksFactory create(CallbacksModule module,
                                                       Provider<CallbacksSource> source) {
        return new CallbacksFactory(module, source);
    }

    @Override
    public Callbacks get() {
        // If provideCallbacks returns null, checkNotNullFromProvides throws rather than handing
        // null to the injecting code.
        return Preconditions.checkNotNullFromProvides(module.provideCallbacks(sourceProvider.get()));
    }
}
