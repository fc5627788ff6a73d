/*
 * Builds ListenerHolder instances for dependency injection. create stores four providers, and each
 * get call asks every provider for its value and passes the executor services, API client, result
 * reporters and UI handler to the ListenerHolder constructor in that order. The constructor is
 * private, so create is the only way to obtain a factory. Nothing is cached, so every get
 * constructs a new holder.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenerHolderFactory implements Factory<ListenerHolder> {
    private final Provider<ExecutorServices> executorServicesProvider;
    private final Provider<GmsClient> apiClientProvider;
    private final Provider<ResultReporters> resultReportersProvider;
    private final Provider<Handler> uiHandlerProvider;

    private ListenerHolderFactory(Provider<ExecutorServices> executorServices, Provider<GmsClient> apiClient,
                                  Provider<ResultReporters> resultReporters, Provider<Handler> uiHandler) {
        this.executorServicesProvider = executorServices;
        this.apiClientProvider = apiClient;
        this.resultReportersProvider = resultReporters;
        this.uiHandlerProvider = uiHandler;
    }

    @Override
    public final ListenerHolder get() {
        return new ListenerHolder(executorServicesProvider.get(),
                apiClientProvider.get(), resultReportersProvider.get(), uiHandlerProvider.get());
    }

    public static ListenerHolderFactory create(
            Provider<ExecutorServices> executorServices,
            Provider<GmsClient> apiClient,
            Provider<ResultReporters> resultReporters,
            Provider<Handler> uiHandler) {
        return new ListenerHolderFactory(executorServices, apiClient, resultReporters, uiHandler);
    }
}
