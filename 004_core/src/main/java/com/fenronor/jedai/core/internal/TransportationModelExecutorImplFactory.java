/*
 * Dagger factory that builds a new TransportationModelExecutorImpl from a
 * TransportationModelExecutor and a SystemTime, both fetched from their providers on each get().
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransportationModelExecutorImplFactory implements Factory<TransportationModelExecutorImpl> {
    private final Provider<TransportationModelExecutor> executorProvider;
    private final Provider<SystemTime> timeProvider;

    /**
     * Private, so instances come only through create.
     */
    private TransportationModelExecutorImplFactory(Provider<TransportationModelExecutor> executorProvider, Provider<SystemTime> timeProvider) {
        this.executorProvider = executorProvider;
        this.timeProvider = timeProvider;
    }

    public static TransportationModelExecutorImplFactory create(Provider<TransportationModelExecutor> executorProvider, Provider<SystemTime> timeProvider) {
        return new TransportationModelExecutorImplFactory(executorProvider, timeProvider);
    }

    @Override
    public final TransportationModelExecutorImpl get() {
        // Each call pulls a fresh value from both providers, and a provider's exception reaches
        // the caller.
        return new TransportationModelExecutorImpl((TransportationModelExecutor) this.executorProvider.get(), (SystemTime) this.timeProvider.get());
    }
}
