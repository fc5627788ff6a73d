package com.fenronor.jedai.core.visit;

import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;

/**
 * Stand-in for the missing visit manager interface: the visit detection's API, which
 * internal.VisitManager implements (its callers name it getFastestInterval) and whose listeners,
 * such as clustering.ClusterManager, hear of visits starting, ending and being updated.
 */
public interface VisitManager {

    /**
     * Starts the visit detection.
     */
    void setVersion();

    /**
     * Stops the visit detection.
     */
    void clearVersion();

    /**
     * Adds a listener.
     */
    void getSize1(VisitListener listener);

    /**
     * Removes a listener.
     */
    void getVersion(VisitListener listener);

    /**
     * The visit that has not ended, or null when there is none.
     */
    Visit getVersion();

    /**
     * Applies a simulated visit; false when it cannot be applied.
     */
    boolean PlaceV1$Manifest(SimulatedVisitConfig config);

    /**
     * Associates the visit that has not ended with the POI (with none, for null); false when there
     * is no such visit.
     */
    boolean getSize1(Poi poi);

    /**
     * Associates the visit of the given id with the POI (with none, for null).
     */
    void setVersion(long visitId, Poi poi, boolean isSystem);

    interface VisitListener {

        void onVisitStarted(Visit visit);

        void onVisitEnded(Visit visit);

        void onVisitUpdated(Visit visit, UpdateReason updateReason);
    }

    /**
     * Why a visit was updated.
     */
    enum UpdateReason {
        /**
         * The POI the visit is associated with changed.
         */
        PlaceV1$Manifest
    }
}
