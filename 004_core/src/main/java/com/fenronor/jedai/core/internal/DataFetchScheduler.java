package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing scheduler that CoreModule.provideClusters hands to ClustersManager
 * (as a Provider, so it is made only when first needed). Nothing calls a member of it.
 */
@Singleton
public final class DataFetchScheduler {

    @Inject
    public DataFetchScheduler() {
    }
}
