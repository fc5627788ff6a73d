package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing activity read from the database: an empty activity record that
 * restore(Cursor) fills from a row of the Activity table.
 */
public class StoredActivity extends TripSegmentBase {

    public StoredActivity() {
        super(0L, 0L, 0L, 0L, 0L, 0, 0L, 0L, 0, 0, 0, 0, 0, 0.0, false, 0.0, 0.0, null, 0.0, 0.0, null, null);
    }
}
