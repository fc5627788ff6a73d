package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing time bound of a stats query (StatsQuery.query(db, type, from, to)): a
 * time in milliseconds since the epoch.
 */
public final class Timestamp {

    public final long millis;

    public Timestamp(long millis) {
        this.millis = millis;
    }

    @Override
    public String toString() {
        return String.valueOf(millis);
    }
}
