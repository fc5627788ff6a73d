/*
 * Defines an activity table in which each row spans a start and a stop time, each in UTC and local
 * form, plus an activity type, start and stop location ids, a confidence, a vehicle type, a role
 * and extended info. Each COLUMN_ID_* value is the position of the matching name in
 * PROJECTION_ALL, so a cursor opened with that projection can be read by index. createTable writes
 * the shared column list once and appends whatever column definitions the caller passes.
 * CREATE_TABLE passes none. BaseColumns supplies _ID.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

@SuppressWarnings("unused")
public class ChangedActivityHistoryContract implements BaseColumns {

    public static final String TABLE_NAME = "ChangedActivities";

    public static final String COLUMN_NAME_START_TIMESTAMP = "StartTimestamp";

    public static final String COLUMN_NAME_START_TIMESTAMP_LOCAL = "StartTimestampLocal";

    public static final String COLUMN_NAME_STOP_TIMESTAMP = "StopTimestamp";

    public static final String COLUMN_NAME_STOP_TIMESTAMP_LOCAL = "StopTimestampLocal";

    public static final String COLUMN_NAME_ACTIVITY_TYPE = "ActivityType";

    public static final String COLUMN_NAME_START_LOCATION_ID = "StartLocationId";

    public static final String COLUMN_NAME_STOP_LOCATION_ID = "StopLocationId";

    public static final String COLUMN_NAME_CONFIDENCE = "Confidence";

    public static final String COLUMN_NAME_VEHICLE_TYPE = "VehicleType";

    public static final String COLUMN_NAME_ROLE = "Role";

    public static final String COLUMN_NAME_EXTENDED_INFO = "ExtendedInfo";

    /**
     * Indexes 0 to 11 follow PROJECTION_ALL order, with _ID first. Reordering the projection
     * without renumbering these makes cursor reads return the wrong column.
     */
    public static final int COLUMN_ID_ID = 0;

    public static final int COLUMN_ID_START_TIMESTAMP = 1;

    public static final int COLUMN_ID_START_TIMESTAMP_LOCAL = 2;

    public static final int COLUMN_ID_STOP_TIMESTAMP = 3;

    public static final int COLUMN_ID_STOP_TIMESTAMP_LOCAL = 4;

    public static final int COLUMN_ID_ACTIVITY_TYPE = 5;

    public static final int COLUMN_ID_START_LOCATION_ID = 6;

    public static final int COLUMN_ID_STOP_LOCATION_ID = 7;

    public static final int COLUMN_ID_CONFIDENCE = 8;

    public static final int COLUMN_ID_VEHICLE_TYPE = 9;

    public static final int COLUMN_ID_ROLE = 10;

    public static final int COLUMN_ID_EXTENDED_INFO = 11;

    /**
     * This projection has twelve entries. A table built with extra columns puts them after
     * ExtendedInfo, so these indexes still hold for its first twelve columns.
     */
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
            COLUMN_NAME_EXTENDED_INFO
    };

    /**
     * The CREATE TABLE statement of the activities the user corrected. _ID aliases the rowid; the times are in
     * milliseconds, the local time is the UTC time plus the time zone offset.
     */
    public static final String CREATE_TABLE = createTable(TABLE_NAME, "");

    /**
     * The CREATE TABLE statement of a table with these columns, then the extra column definitions
     * given (each starting with ", ").
     */
    static String createTable(String tableName, String extraColumns) {
        // extraColumns goes right after the ExtendedInfo type and before the closing parenthesis.
        // An empty string therefore gives exactly the twelve base columns, and ", Changed INTEGER"
        // adds a thirteenth. Both arguments are concatenated unquoted, so they must already be
        // valid SQL. IF NOT EXISTS turns a repeat call into a no-op that leaves an existing
        // table's columns as they are.
        return "CREATE TABLE IF NOT EXISTS " + tableName + "("
            + _ID + " INTEGER PRIMARY KEY" +
            ", " + COLUMN_NAME_START_TIMESTAMP + " INTEGER" +
            ", " + COLUMN_NAME_START_TIMESTAMP_LOCAL + " INTEGER" +
            ", " + COLUMN_NAME_STOP_TIMESTAMP + " INTEGER" +
            ", " + COLUMN_NAME_STOP_TIMESTAMP_LOCAL + " INTEGER" +
            ", " + COLUMN_NAME_ACTIVITY_TYPE + " INTEGER" +
            ", " + COLUMN_NAME_START_LOCATION_ID + " INTEGER" +
            ", " + COLUMN_NAME_STOP_LOCATION_ID + " INTEGER" +
            ", " + COLUMN_NAME_CONFIDENCE + " INTEGER" +
            ", " + COLUMN_NAME_VEHICLE_TYPE + " INTEGER" +
            ", " + COLUMN_NAME_ROLE + " INTEGER" +
            ", " + COLUMN_NAME_EXTENDED_INFO + " INTEGER" + extraColumns + ")";
    }

}
