/*
 * Dagger factory for HomeOfficeClusterCalculator. Its get builds a new calculator with the
 * no-argument constructor on each call, so callers never share an instance.
 */
package com.fenronor.jedai.core.clustering;

import dagger.internal.Factory;

public final class HomeOfficeClusterCalculator_Factory implements Factory<HomeOfficeClusterCalculator> {

    static final class InstanceHolder {
        static {
            new HomeOfficeClusterCalculator_Factory();
        }

        private InstanceHolder() {
        }
    }

    @Override
    public final HomeOfficeClusterCalculator get() {
        return new HomeOfficeClusterCalculator();
    }
}
