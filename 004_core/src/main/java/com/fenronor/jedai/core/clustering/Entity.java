package com.fenronor.jedai.core.clustering;

/**
 * Stand-in for the missing input point of the clustering algorithms (ClusteringAlgorithm,
 * MeanShift): a stored row (visit or parking activity) given by its id and position.
 */
public class Entity {

    public final long id;

    public final double latitude;

    public final double longitude;

    public Entity(long id, double latitude, double longitude) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
