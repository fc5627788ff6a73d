/*
 * Dagger factory for DistanceFromWork. It holds six providers, and on each get() asks each of them
 * for a value and passes the results to the DistanceFromWork constructor. Whether those values are
 * shared between calls depends on how each provider is scoped.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistanceFromWorkFactory implements Factory<DistanceFromWork> {
    private final Provider<TimerRegistry> timerListenerProvider;
    private final Provider<CountryFilter> countriesProvider;
    private final Provider<ActivityTypeUpdater> typeProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ReportIDCreator> creatorProvider;
    private final Provider<DataModel> modelProvider;

    /**
     * Private, so create is the only way in; the parameter order here matches the order in which
     * get() passes the values on.
     */
    private DistanceFromWorkFactory(Provider<TimerRegistry> timerListenerProvider, Provider<CountryFilter> countriesProvider, Provider<ActivityTypeUpdater> typeProvider, Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider, Provider<DataModel> modelProvider) {
        this.timerListenerProvider = timerListenerProvider;
        this.countriesProvider = countriesProvider;
        this.typeProvider = typeProvider;
        this.contextProvider = contextProvider;
        this.creatorProvider = creatorProvider;
        this.modelProvider = modelProvider;
    }

    /**
     * Only stores the providers and calls none of them, so building the factory triggers no
     * dependency lookups.
     */
    public static DistanceFromWorkFactory create(Provider<TimerRegistry> timerListenerProvider, Provider<CountryFilter> countriesProvider, Provider<ActivityTypeUpdater> typeProvider, Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider, Provider<DataModel> modelProvider) {
        return new DistanceFromWorkFactory(timerListenerProvider, countriesProvider, typeProvider, contextProvider, creatorProvider, modelProvider);
    }

    @Override
    public final DistanceFromWork get() {
        // The providers are called left to right, one call each per get(). Any exception from a
        // provider reaches the caller, and no DistanceFromWork is built.
        return new DistanceFromWork(this.timerListenerProvider.get(), this.countriesProvider.get(), this.typeProvider.get(), this.contextProvider.get(), this.creatorProvider.get(), this.modelProvider.get());
    }
}
