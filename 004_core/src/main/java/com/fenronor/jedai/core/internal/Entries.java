package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing holder of the entry type that LocationEventListener.onEntryChanged
 * takes; nothing in this build sends or reads an entry.
 */
public final class Entries {

    private Entries() {
    }

    public static final class Entry {
    }
}
