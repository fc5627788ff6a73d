/*
 * Contract for choosing one triggerConnectionSuspended from a collection. Both methods also take a
 * default, and both parameters are marked non-null.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.Collection;

public interface ConnectionSuspendedSelector {
    triggerConnectionSuspended selectOrDefault(@NonNull Collection<triggerConnectionSuspended> trackers, @NonNull triggerConnectionSuspended defaultTracker);

    triggerConnectionSuspended select(@NonNull Collection<triggerConnectionSuspended> trackers, @NonNull triggerConnectionSuspended defaultTracker);
}
