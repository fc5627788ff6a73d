/*
 * Keeps a set of VisitHandler listeners, and adding the same handler twice leaves one entry.
 */
package com.fenronor.jedai.core.internal;

import java.util.HashSet;
import java.util.Set;

public class ActivityTracker {
    /**
     * The set is package-private, so classes in this package add and remove handlers on it
     * directly.
     */
    Set<VisitHandler> listeners=new HashSet<>();
}
