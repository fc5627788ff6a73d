/*
 * Dagger factory that builds a getApplicationContext object from four injected providers. Each
 * get() call asks every provider for one value in a fixed order (context, country, builder, zai)
 * and hands all four to the constructor, so the providers' own scoping decides whether the parts
 * are shared between calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleApi$Settings implements Factory<getApplicationContext> {
    private final Provider<Context> contextProvider;
    private final Provider<getCountry> countryProvider;
    private final Provider<ClientSettings$Builder> builderProvider;
    private final Provider<zai> zaiProvider;

    private GoogleApi$Settings(Provider<Context> contextProvider, Provider<getCountry> countryProvider, Provider<ClientSettings$Builder> builderProvider, Provider<zai> zaiProvider) {
        this.contextProvider = contextProvider;
        this.countryProvider = countryProvider;
        this.builderProvider = builderProvider;
        this.zaiProvider = zaiProvider;
    }

    /**
     * Static creator used in place of the private constructor; it only stores the four providers
     * and resolves nothing until get() runs.
     */
    public static GoogleApi$Settings PlaceV1$Manifest(Provider<Context> contextProvider, Provider<getCountry> countryProvider, Provider<ClientSettings$Builder> builderProvider, Provider<zai> zaiProvider) {
        return new GoogleApi$Settings(contextProvider, countryProvider, builderProvider, zaiProvider);
    }

    @Override
    public final getApplicationContext get() {
        Context context = (Context) this.contextProvider.get();
        getCountry country = (getCountry) this.countryProvider.get();
        ClientSettings$Builder builder = (ClientSettings$Builder) this.builderProvider.get();
        zai zaiInstance = (zai) this.zaiProvider.get();
        return new getApplicationContext(context, country, builder, zaiInstance);
    }
}
