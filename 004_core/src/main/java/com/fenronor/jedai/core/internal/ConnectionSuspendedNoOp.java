/*
 * Implementation of triggerConnectionSuspended whose setVersion returns false for every argument,
 * including null.
 */
package com.fenronor.jedai.core.internal;

public final class ConnectionSuspendedNoOp implements triggerConnectionSuspended {
    @Override
    public boolean setVersion(triggerConnectionSuspended conditional) {
        return false;
    }
}
