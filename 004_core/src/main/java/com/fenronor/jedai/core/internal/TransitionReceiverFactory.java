package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransitionReceiverFactory implements Factory<TransitionBroadcastReceiver> {

    private final ActivityRecognitionModule module;
    private final Provider<Context> contextProvider;

    private TransitionReceiverFactory(ActivityRecognitionModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static TransitionReceiverFactory create(ActivityRecognitionModule module, Provider<Context> provider) {
        return new TransitionReceiverFactory(module, provider);
    }

    @Override
    public final TransitionBroadcastReceiver get() {
        return Preconditions.checkNotNullFromProvides(module.provideReceiver(contextProvider.get()));
    }
}
