package com.fenronor.jedai.core.clustering.algorithm;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;

import java.util.Collection;

/**
 * Stand-in for the missing interface of the clustering algorithm (implemented by
 * ClusteringAlgorithmImpl): groups the entities that lie within the given proximity (in degrees).
 */
public interface ClusteringAlgorithm {

    Clusters cluster(Collection<Entity> items, double proximity);
}
