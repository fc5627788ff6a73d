package com.fenronor.jedai.core.visit;

import com.fenronor.jedai.common.visit.Visit;

/**
 * Stand-in for the missing visit manager interface that clustering.ClusterManager listens to.
 * (internal.VisitManager implements an interface of the same shape under the name
 * getFastestInterval, with its own listener type, so it is not this one.)
 */
public interface VisitManager {

    interface VisitListener {

        void onVisitStarted(Visit visit);

        void onVisitEnded(Visit visit);

        void onVisitUpdated(Visit visit, UpdateReason updateReason);
    }

    /**
     * Why a visit was updated; no caller names a value.
     */
    enum UpdateReason {
    }
}
