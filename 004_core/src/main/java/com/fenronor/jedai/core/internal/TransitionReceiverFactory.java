/*
 * Dagger factory that gets a TransitionBroadcastReceiver from ServiceModule.transitionReceiver,
 * passing the Context the provider returns on each get.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransitionReceiverFactory implements Factory<TransitionBroadcastReceiver> {

    private final ServiceModule module;
    private final Provider<Context> contextProvider;

    private TransitionReceiverFactory(ServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static TransitionReceiverFactory create(ServiceModule module, Provider<Context> provider) {
        return new TransitionReceiverFactory(module, provider);
    }

    @Override
    public final TransitionBroadcastReceiver get() {
        // The Context is fetched per call, and a null receiver from the module causes
        // checkNotNullFromProvides to throw.
        return Preconditions.checkNotNullFromProvides(module.transitionReceiver(contextProvider.get()));
    }
}
