package com.fenronor.jedai.core.clustering.meanshift;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;

import java.util.Collection;

/**
 * Mean Shift is a clustering algorithm
 */

public interface MeanShift {

    /**
     * Clusters the given entities based on the given bandwidth
     * @param entities list entities to be clustered
     * @param bandwidth the bandwidth of the kernel used
     * @return a list of clusters
     */
    Clusters cluster(Collection<Entity> entities, double bandwidth);
}
