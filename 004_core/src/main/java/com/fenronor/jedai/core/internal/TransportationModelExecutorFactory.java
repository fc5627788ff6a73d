/*
 * Supplies the TransportationModelExecutor binding for injection. Each get asks the provider for a
 * TransportationModelExecutorImpl, hands it to the PlaceV2 module's
 * provideTransportationModelExecutor, and passes the result through checkNotNullFromProvides,
 * which throws if the module returned null.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutor;
import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransportationModelExecutorFactory
        implements Factory<TransportationModelExecutor>
{
    private final PlaceV2 module;
    private final Provider<TransportationModelExecutorImpl> provider;

    private TransportationModelExecutorFactory(PlaceV2 module, Provider<TransportationModelExecutorImpl> provider)
    {
        this.module = module;
        this.provider = provider;
    }

    /**
     * The static create method is the only way in, since the constructor is private; the provider
     * is not queried until get, so whether each call yields a fresh or a shared implementation
     * depends on that provider.
     */
    public static TransportationModelExecutorFactory create(PlaceV2 module, Provider<TransportationModelExecutorImpl> provider)
    {
        return new TransportationModelExecutorFactory(module, provider);
    }

    @Override
    public final TransportationModelExecutor get()
    {
        return (TransportationModelExecutor)Preconditions.checkNotNullFromProvides(this.module.provideTransportationModelExecutor((TransportationModelExecutorImpl)this.provider.get()));
    }
}
