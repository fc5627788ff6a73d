/*
 * Supplies a TriggerSelector that makes no choice of its own: both methods ignore the candidate
 * collection and return the trigger passed as the second argument.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import java.util.Collection;

import javax.inject.Inject;

public final class DefaultTriggerSelector implements TriggerSelector {
    @Inject
    public DefaultTriggerSelector() {
    }

    @Override // com.fenronor.jedai.core.internal.TriggerSelector
    public final ConnectionTrigger pickPrimary(@NonNull Collection<ConnectionTrigger> collection, @NonNull ConnectionTrigger connectionTrigger) {
        return connectionTrigger;
    }

    /**
     * This works the same pass-through way as pickPrimary, so an empty collection changes nothing.
     */
    @Override // com.fenronor.jedai.core.internal.TriggerSelector
    public final ConnectionTrigger pickSecondary(@NonNull Collection<ConnectionTrigger> collection, @NonNull ConnectionTrigger connectionTrigger) {
        return connectionTrigger;
    }
}
