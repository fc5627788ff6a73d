/*
 * Dagger factory that builds a new HomeOfficeClusterProcessor on each get call. It pulls the
 * cluster calculator and the SystemTime from their providers at that moment and passes them to the
 * constructor in that order.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeOfficeClusterProcessor_Factory implements Factory<HomeOfficeClusterProcessor> {

    private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

    private final Provider<SystemTime> timeProvider;

    /**
     * Keeps the two providers unchanged; nothing is resolved until get runs.
     */
    private HomeOfficeClusterProcessor_Factory(Provider<HomeOfficeClusterCalculator> provider, Provider<SystemTime> provider2) {
        calculatorProvider = provider;
        timeProvider = provider2;
    }

    public static HomeOfficeClusterProcessor_Factory create(Provider<HomeOfficeClusterCalculator> provider, Provider<SystemTime> provider2) {
        return new HomeOfficeClusterProcessor_Factory(provider, provider2);
    }

    @Override
    public final HomeOfficeClusterProcessor get() {
        Provider<HomeOfficeClusterCalculator> provider = calculatorProvider;
        HomeOfficeClusterCalculator calculator = provider.get();
        Provider<SystemTime> provider2 = timeProvider;
        // The calculator is requested before the time source, and each get call asks both
        // providers again, so their scopes decide whether instances are reused.
        return new HomeOfficeClusterProcessor(calculator, provider2.get());
    }

}
