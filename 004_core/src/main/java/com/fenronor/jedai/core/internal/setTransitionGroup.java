package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing type of what setActivated hands the realtime visit report
 * (getExpirationTime) besides the config and the visit; the report reads nothing from it.
 */
public interface setTransitionGroup {
}
