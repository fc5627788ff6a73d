package com.fenronor.jedai.core.clustering;

import java.util.ArrayList;

/**
 * Stand-in for the missing result list of the clustering algorithms (ClusteringAlgorithm,
 * MeanShift); BaseCluster saves each of its clusters.
 */
public class Clusters extends ArrayList<Cluster> {
}
