/*
 * Dagger factory that builds a new LocationHistory on each get call. The location history is
 * created from the database helper and the SystemTime that are fetched from their providers at
 * that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationHistory_Factory implements Factory<LocationHistory> {

    private final Provider<JedAIDatabaseHelper> helperProvider;

    private final Provider<SystemTime> timeProvider;

    private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

    /**
     * Holds the providers passed to create; none of them is resolved until get is called.
     */
    private LocationHistory_Factory(Provider<JedAIDatabaseHelper> provider, Provider<SystemTime> provider2, Provider<HomeOfficeClusterCalculator> provider3) {
        helperProvider = provider;
        timeProvider = provider2;
        calculatorProvider = provider3;
    }

    @Override
    public final LocationHistory get() {
        Provider<JedAIDatabaseHelper> provider = helperProvider;
        // Providers are queried in order, helper first and then time, and both are asked again on
        // every get, so reuse depends on how each provider is scoped.
        JedAIDatabaseHelper helper = provider.get();
        Provider<SystemTime> provider2 = timeProvider;
        SystemTime time = provider2.get();
        Provider<HomeOfficeClusterCalculator> provider3 = calculatorProvider;
        // The constructor takes only the helper and the time source.
        return new LocationHistory(helper, time);
    }

    /**
     * Static entry point used by the generated graph, since the constructor is private.
     */
    public static LocationHistory_Factory create(Provider<JedAIDatabaseHelper> provider, Provider<SystemTime> provider2, Provider<HomeOfficeClusterCalculator> provider3) {
        return new LocationHistory_Factory(provider, provider2, provider3);
    }

}
