/*
 * Dagger factory that builds a setLongClickable from a database helper, a getFastestInterval, a
 * HomeOfficeClusterCalculator and a SystemTime. setVersion keeps the four providers, and each get
 * call asks every provider for a value and passes them to a new setLongClickable, so whether those
 * values are shared depends on how the providers are bound.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class setSaveFromParentEnabled implements Factory<setLongClickable> {
    private final Provider<JedAIDatabaseHelper> helperProvider;
    private final Provider<getFastestInterval> intervalProvider;
    private final Provider<HomeOfficeClusterCalculator> calculatorProvider;
    private final Provider<SystemTime> timeProvider;

    private setSaveFromParentEnabled(Provider<JedAIDatabaseHelper> helperProvider, Provider<getFastestInterval> intervalProvider, Provider<HomeOfficeClusterCalculator> calculatorProvider, Provider<SystemTime> timeProvider) {
        this.helperProvider = helperProvider;
        this.intervalProvider = intervalProvider;
        this.calculatorProvider = calculatorProvider;
        this.timeProvider = timeProvider;
    }

    /**
     * Arguments keep the constructor's order, since all four are different Provider types.
     */
    public static setSaveFromParentEnabled setVersion(Provider<JedAIDatabaseHelper> jedAIDatabaseHelperProvider, Provider<getFastestInterval> intervalProvider, Provider<HomeOfficeClusterCalculator> calculatorProvider, Provider<SystemTime> systemTimeProvider) {
        return new setSaveFromParentEnabled(jedAIDatabaseHelperProvider, intervalProvider, calculatorProvider, systemTimeProvider);
    }

    @Override
    public final setLongClickable get() {
        // Providers are read in the order of the setLongClickable constructor's parameters.
        return new setLongClickable(this.helperProvider.get(), this.intervalProvider.get(), this.calculatorProvider.get(), this.timeProvider.get());
    }
}
