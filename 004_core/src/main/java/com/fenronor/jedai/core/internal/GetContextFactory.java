/*
 * A Dagger factory that builds a LocationUpdater from five providers: a context, an analytics
 * helper, a location manager, a SafeParcelable and a working Handler. The providers are stored at
 * creation, and get resolves all of them and passes the values to the LocationUpdater constructor.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetContextFactory
implements Factory<LocationUpdater> {
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsHelper> firebaseAnalyticsHelperProvider;
    private final Provider<LocationManager> locationManagerProvider;
    /**
     * Declared as a SafeParcelable provider, and passed as the fourth LocationUpdater constructor
     * argument.
     */
    private final Provider<SafeParcelable> organizationIdGeneratorProvider;
    private final Provider<Handler> workingHandlerProvider;

    private GetContextFactory(Provider<Context> provider, Provider<AnalyticsHelper> provider2, Provider<LocationManager> provider3, Provider<SafeParcelable> provider4, Provider<Handler> provider5) {
        this.contextProvider = provider;
        this.firebaseAnalyticsHelperProvider = provider2;
        this.locationManagerProvider = provider3;
        this.organizationIdGeneratorProvider = provider4;
        this.workingHandlerProvider = provider5;
    }

    @Override
    public final LocationUpdater get() {
        // Each call resolves every provider once, in field order, and builds a new
        // LocationUpdater, so nothing is cached here; the argument order must match the
        // LocationUpdater constructor.
        return new LocationUpdater(this.contextProvider.get(), this.firebaseAnalyticsHelperProvider.get(), this.locationManagerProvider.get(), this.organizationIdGeneratorProvider.get(), this.workingHandlerProvider.get());
    }

    /**
     * Only stores the five providers, so no dependency is created until get runs.
     */
    public static GetContextFactory create(Provider<Context> provider, Provider<AnalyticsHelper> provider2, Provider<LocationManager> provider3, Provider<SafeParcelable> provider4, Provider<Handler> provider5) {
        return new GetContextFactory(provider, provider2, provider3, provider4, provider5);
    }
}
