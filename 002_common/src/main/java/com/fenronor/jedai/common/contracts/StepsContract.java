/*
 * Holds the SQL and column layout for the Steps table, where each row spans a start and stop time
 * with a step count, a distance, and floors ascended and descended. It offers a drop statement, a
 * create statement, per-column index statements, a readable view, and a projection whose positions
 * match the COLUMN_ID_ constants. Run UPGRADE_TABLE before CREATE_TABLE_42 to rebuild the table,
 * because the create statement does nothing when a table of that name already exists.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/**
 * Class used as a contract for Steps object's table.
 * The class provides table name, columns, view and upgrade steps.
 */
public class StepsContract implements BaseColumns {

    public static final String TABLE_NAME = "Steps";

    public static final String COLUMN_START_TIMESTAMP = "StartTimestamp";
    public static final String COLUMN_START_TIMESTAMP_LOCAL = "StartTimestampLocal";
    public static final String COLUMN_STOP_TIMESTAMP = "StopTimestamp";
    public static final String COLUMN_STOP_TIMESTAMP_LOCAL = "StopTimestampLocal";
    public static final String COLUMN_NUMBER_OF_STEPS = "NumberOfSteps";
    public static final String COLUMN_DISTANCE = "Distance";
    public static final String COLUMN_FLOORS_ASCENDED = "FloorsAscended";
    public static final String COLUMN_FLOORS_DESCENDED = "FloorsDescended";

    /**
     * Drops the table and all its rows outright; nothing here copies data across, so rows stored
     * before a rebuild are lost.
     */
    public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Distance is the only REAL column; the timestamps and counts are INTEGER. _ID is the integer
     * primary key, so SQLite assigns it when an insert leaves it out.
     */
    public static final String CREATE_TABLE_42 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY, " +
            COLUMN_START_TIMESTAMP + " INTEGER, " +
            COLUMN_START_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_NUMBER_OF_STEPS + " INTEGER, " +
            COLUMN_DISTANCE + " REAL, " +
            COLUMN_FLOORS_ASCENDED + " INTEGER," +
            COLUMN_FLOORS_DESCENDED + " INTEGER )";

    /**
     * Positions here must match the COLUMN_ID_ constants below. For example, a cursor from this
     * projection gives Distance at index 6, read with getDouble because the column is REAL.
     */
    public static final String[] PROJECTION_ALL = {
            _ID,
            COLUMN_START_TIMESTAMP,
            COLUMN_START_TIMESTAMP_LOCAL,
            COLUMN_STOP_TIMESTAMP,
            COLUMN_STOP_TIMESTAMP_LOCAL,
            COLUMN_NUMBER_OF_STEPS,
            COLUMN_DISTANCE,
            COLUMN_FLOORS_ASCENDED,
            COLUMN_FLOORS_DESCENDED,
    };
    public static final int COLUMN_ID_ID = 0;
    public static final int COLUMN_ID_START_TIMESTAMP = 1;
    public static final int COLUMN_ID_START_TIMESTAMP_LOCAL = 2;
    public static final int COLUMN_ID_STOP_TIMESTAMP = 3;
    public static final int COLUMN_ID_STOP_TIMESTAMP_LOCAL = 4;
    public static final int COLUMN_ID_NUMBER_OF_STEPS = 5;
    public static final int COLUMN_ID_DISTANCE = 6;
    public static final int COLUMN_ID_FLOORS_ASCENDED = 7;
    public static final int COLUMN_ID_FLOORS_DESCENDED = 8;

    /**
     * Only the four timestamp columns are indexed, which suits queries that filter or sort by
     * time; the counts and distance get no index.
     */
    public static final String[] CREATE_INDEXES = {
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_START_TIMESTAMP),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_START_TIMESTAMP_LOCAL),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_STOP_TIMESTAMP),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_STOP_TIMESTAMP_LOCAL)
    };

    /**
     * Converts each millisecond timestamp to a date string by dividing by 1000 for 'unixepoch', so
     * 3600000 gives 1970-01-01 01:00:00. The output column order differs from the table: both UTC
     * dates come before both local ones.
     */
    public static final String CREATE_VIEW_47 = "CREATE VIEW IF NOT EXISTS V_" + TABLE_NAME + " AS " +
            "   SELECT s." + _ID + " AS Id," +
            "    datetime((s." + COLUMN_START_TIMESTAMP + ")/1000,'unixepoch') AS StartDate," +
            "    datetime((s." + COLUMN_STOP_TIMESTAMP + ")/1000,'unixepoch') AS StopDate," +
            "    datetime((s." + COLUMN_START_TIMESTAMP_LOCAL + ")/1000,'unixepoch') AS StartDateLocal," +
            "    datetime((s." + COLUMN_STOP_TIMESTAMP_LOCAL + ")/1000,'unixepoch') AS StopDateLocal," +
            "    s." + COLUMN_NUMBER_OF_STEPS + "," +
            "   s." + COLUMN_DISTANCE + "," +
            "   s." + COLUMN_FLOORS_ASCENDED + "," +
            "   s." + COLUMN_FLOORS_DESCENDED + "" +
            "    FROM " + TABLE_NAME + " AS s" +
            "    ORDER BY Id";
}
