package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing registration settings a listener joins a ListenerRegistry with
 * (ListenerRegistry.register); ListenerHolderKey orders the listeners by its priority.
 */
public final class ListenerSpec {

    public final int priority;

    public ListenerSpec(int priority) {
        this.priority = priority;
    }
}
