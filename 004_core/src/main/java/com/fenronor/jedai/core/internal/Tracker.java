/*
 * Lifecycle contract for starting and stopping tracking and for querying its active and ready
 * states.
 */
package com.fenronor.jedai.core.internal;

public interface Tracker {
    void start();

    void stop();

    boolean isActive();

    boolean isReady();
}
