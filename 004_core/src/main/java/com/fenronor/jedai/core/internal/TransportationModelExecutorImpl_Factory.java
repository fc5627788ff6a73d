/*
 * Dagger factory for TransportationModelExecutorImpl, reached through a single shared instance.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutorImpl;

import dagger.internal.Factory;

public final class TransportationModelExecutorImpl_Factory implements Factory<TransportationModelExecutorImpl> {

    public static TransportationModelExecutorImpl_Factory getInstance() {
        return Holder.INSTANCE;
    }
    
    @Override
    public TransportationModelExecutorImpl get() {
        return new TransportationModelExecutorImpl();
    }


    /**
     * Creates INSTANCE on first use of getInstance, and class initialisation guarantees exactly
     * one.
     */
    static final class Holder {
        private static final TransportationModelExecutorImpl_Factory INSTANCE = new TransportationModelExecutorImpl_Factory();
    }

}
