package com.fenronor.jedai.core.clustering;

import java.util.Set;

/**
 * Stand-in for the missing result cluster of the clustering algorithms: the ids of the entities
 * it holds and its center.
 */
public class Cluster {

    private final Set<Long> entities;

    private final double centerLatitude;

    private final double centerLongitude;

    public Cluster(Set<Long> entities, double centerLatitude, double centerLongitude) {
        this.entities = entities;
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;
    }

    public Set<Long> getEntities() {
        return entities;
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }
}
