/*
 * A Dagger factory that builds a new LocationResult on each get call from a location client and a
 * context, both taken from providers stored at creation.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationResultFactory
implements Factory<LocationResult> {
    private final Provider<LocationClient> fusedLocationClientProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ReportSink> reportSinkProvider;

    private LocationResultFactory(Provider<LocationClient> provider, Provider<Context> provider2, Provider<ReportSink> provider3) {
        this.fusedLocationClientProvider = provider;
        this.contextProvider = provider2;
        this.reportSinkProvider = provider3;
    }

    @Override
    public final LocationResult get() {
        // The client is resolved before the context, which keeps the order in which the providers
        // are called.
        LocationClient locationClient = this.fusedLocationClientProvider.get();
        Context context = this.contextProvider.get();
        // The report sink provider is still called on every get, but its value is not kept;
        // LocationResult receives only the client and the context.
        this.reportSinkProvider.get();
        return new LocationResult(locationClient, context);
    }

    public static LocationResultFactory create(Provider<LocationClient> provider, Provider<Context> provider2, Provider<ReportSink> provider3) {
        return new LocationResultFactory(provider, provider2, provider3);
    }
}
