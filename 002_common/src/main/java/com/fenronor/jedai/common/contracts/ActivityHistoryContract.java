package com.fenronor.jedai.common.contracts;

/**
 * Hides the parent's TABLE_NAME and PROJECTION_ALL: this table has the same twelve columns plus
 * Changed, so the inherited COLUMN_ID_* indexes still apply here.
 */
@SuppressWarnings("unused")
public class ActivityHistoryContract extends ChangedActivityHistoryContract {

    public static final String TABLE_NAME = "Activity";

    public static final String COLUMN_NAME_CHANGED = "Changed";

    public static final int COLUMN_ID_CHANGED = 12;

    public static final String[] PROJECTION_ALL = new String[] {
            _ID,
            COLUMN_NAME_START_TIMESTAMP,
            COLUMN_NAME_START_TIMESTAMP_LOCAL,
            COLUMN_NAME_STOP_TIMESTAMP,
            COLUMN_NAME_STOP_TIMESTAMP_LOCAL,
            COLUMN_NAME_ACTIVITY_TYPE,
            COLUMN_NAME_START_LOCATION_ID,
            COLUMN_NAME_STOP_LOCATION_ID,
            COLUMN_NAME_CONFIDENCE,
            COLUMN_NAME_VEHICLE_TYPE,
            COLUMN_NAME_ROLE,
            COLUMN_NAME_EXTENDED_INFO,
            COLUMN_NAME_CHANGED
    };

    /**
     * The CREATE TABLE statement of the activity history. _ID aliases the rowid; the times are in
     * milliseconds, the local time is the UTC time plus the time zone offset.
     */
    public static final String CREATE_TABLE = createTable(TABLE_NAME, ", " + COLUMN_NAME_CHANGED + " INTEGER");

}
