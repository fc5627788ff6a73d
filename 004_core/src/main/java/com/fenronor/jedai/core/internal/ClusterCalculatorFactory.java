/*
 * Dagger factory that asks ClusteringModule for a HomeOfficeClusterCalculator each time get() is
 * called and refuses a null result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClusterCalculatorFactory implements Factory<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> {
    private final ClusteringModule source;

    private ClusterCalculatorFactory(ClusteringModule clusteringModule) {
        this.source = clusteringModule;
    }

    @Override
    public final com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator get() {
        // checkNotNullFromProvides throws a NullPointerException if provideClusterCalculator
        // returns null. This factory stores no result, so every get() runs the module method
        // again.
        return (com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator) Preconditions.checkNotNullFromProvides(this.source.provideClusterCalculator());
    }

    public static ClusterCalculatorFactory create(ClusteringModule clusteringModule) {
        return new ClusterCalculatorFactory(clusteringModule);
    }
}
