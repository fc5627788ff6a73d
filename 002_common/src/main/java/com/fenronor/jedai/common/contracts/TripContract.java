/*
 * Describes a trip table: start and stop times in UTC and local form, driving time and distance,
 * average speed, start and stop coordinates, vehicle type, and start and stop country. There are
 * four CREATE statements, marked 29, 31, 33 and 34. 31 changes DrivingDistance from INTEGER to
 * REAL, 33 appends VehicleType, and 34 appends StartCountry and StopCountry. PROJECTION_ALL and
 * the COLUMN_ID_* indexes follow CREATE_TABLE_34. Since every CREATE uses IF NOT EXISTS,
 * UPGRADE_TABLE must drop an existing table before another layout can replace it.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

@SuppressWarnings("unused")
public class TripContract implements BaseColumns {

    public static final String TABLE_NAME = "Trip";

    public static final String COLUMN_START_TIMESTAMP = "StartTimestamp";

    public static final String COLUMN_START_TIMESTAMP_LOCAL = "StartTimestampLocal";

    public static final String COLUMN_STOP_TIMESTAMP = "StopTimestamp";

    public static final String COLUMN_STOP_TIMESTAMP_LOCAL = "StopTimestampLocal";

    public static final String COLUMN_DRIVING_TIME = "DrivingTime";

    public static final String COLUMN_DRIVING_DISTANCE = "DrivingDistance";

    public static final String COLUMN_AVG_SPEED = "AvgSpeed";

    public static final String COLUMN_START_LATITUDE = "StartLatitude";

    public static final String COLUMN_START_LONGITUDE = "StartLongitude";

    public static final String COLUMN_STOP_LATITUDE = "StopLatitude";

    public static final String COLUMN_STOP_LONGITUDE = "StopLongitude";

    public static final String COLUMN_VEHICLE_TYPE = "VehicleType";

    public static final String COLUMN_START_COUNTRY = "StartCountry";

    public static final String COLUMN_STOP_COUNTRY = "StopCountry";

    /**
     * This drops all stored trips together with the table. A caller that needs to keep the rows
     * has to copy them out before running it.
     */
    public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * _ID INTEGER PRIMARY KEY aliases the rowid, so an insert that leaves _ID out gets one more
     * than the current largest id. DrivingDistance has INTEGER affinity here, so SQLite stores a
     * value such as 12.0 as the integer 12 and keeps 12.5 as REAL.
     */
    public static final String CREATE_TABLE_29 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY, "
            + COLUMN_START_TIMESTAMP + " INTEGER, "
            + COLUMN_START_TIMESTAMP_LOCAL + " INTEGER, "
            + COLUMN_STOP_TIMESTAMP + " INTEGER, "
            + COLUMN_STOP_TIMESTAMP_LOCAL + " INTEGER, "
            + COLUMN_DRIVING_TIME + " INTEGER, "
            + COLUMN_DRIVING_DISTANCE + " INTEGER, "
            + COLUMN_AVG_SPEED + " REAL,"
            + COLUMN_START_LATITUDE + " REAL,"
            + COLUMN_START_LONGITUDE + " REAL,"
            + COLUMN_STOP_LATITUDE + " REAL,"
            + COLUMN_STOP_LONGITUDE + " REAL )";

    /**
     * The only difference from CREATE_TABLE_29 is that DrivingDistance is declared REAL.
     */
    public static final String CREATE_TABLE_31 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY, "
            + COLUMN_START_TIMESTAMP + " INTEGER, "
            + COLUMN_START_TIMESTAMP_LOCAL + " INTEGER, "
            + COLUMN_STOP_TIMESTAMP + " INTEGER, "
            + COLUMN_STOP_TIMESTAMP_LOCAL + " INTEGER, "
            + COLUMN_DRIVING_TIME + " INTEGER, "
            + COLUMN_DRIVING_DISTANCE + " REAL, "
            + COLUMN_AVG_SPEED + " REAL,"
            + COLUMN_START_LATITUDE + " REAL,"
            + COLUMN_START_LONGITUDE + " REAL,"
            + COLUMN_STOP_LATITUDE + " REAL,"
            + COLUMN_STOP_LONGITUDE + " REAL )";

    /**
     * VehicleType is appended as the last column, which gives it index 12 in PROJECTION_ALL.
     */
    public static final String CREATE_TABLE_33 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY, "
            + COLUMN_START_TIMESTAMP + " INTEGER, "
            + COLUMN_START_TIMESTAMP_LOCAL + " INTEGER, "
            + COLUMN_STOP_TIMESTAMP + " INTEGER, "
            + COLUMN_STOP_TIMESTAMP_LOCAL + " INTEGER, "
            + COLUMN_DRIVING_TIME + " INTEGER, "
            + COLUMN_DRIVING_DISTANCE + " REAL, "
            + COLUMN_AVG_SPEED + " REAL,"
            + COLUMN_START_LATITUDE + " REAL,"
            + COLUMN_START_LONGITUDE + " REAL,"
            + COLUMN_STOP_LATITUDE + " REAL,"
            + COLUMN_STOP_LONGITUDE + " REAL,"
            + COLUMN_VEHICLE_TYPE + " INTEGER )";

    /**
     * StartCountry and StopCountry are appended as TEXT at indexes 13 and 14. This is the only
     * layout that has all fifteen columns of PROJECTION_ALL. Querying that projection on a table
     * built by CREATE_TABLE_29, 31 or 33 makes SQLite fail with "no such column".
     */
    public static final String CREATE_TABLE_34 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY, "
            + COLUMN_START_TIMESTAMP + " INTEGER, "
            + COLUMN_START_TIMESTAMP_LOCAL + " INTEGER, "
            + COLUMN_STOP_TIMESTAMP + " INTEGER, "
            + COLUMN_STOP_TIMESTAMP_LOCAL + " INTEGER, "
            + COLUMN_DRIVING_TIME + " INTEGER, "
            + COLUMN_DRIVING_DISTANCE + " REAL, "
            + COLUMN_AVG_SPEED + " REAL,"
            + COLUMN_START_LATITUDE + " REAL,"
            + COLUMN_START_LONGITUDE + " REAL,"
            + COLUMN_STOP_LATITUDE + " REAL,"
            + COLUMN_STOP_LONGITUDE + " REAL,"
            + COLUMN_VEHICLE_TYPE + " INTEGER, "
            + COLUMN_START_COUNTRY + " TEXT, "
            + COLUMN_STOP_COUNTRY + " TEXT )";

    /**
     * The trailing comma adds no element, so the array holds fifteen names in CREATE_TABLE_34
     * order.
     */
    public static final String[] PROJECTION_ALL = new String[] {
            _ID,
            COLUMN_START_TIMESTAMP,
            COLUMN_START_TIMESTAMP_LOCAL,
            COLUMN_STOP_TIMESTAMP,
            COLUMN_STOP_TIMESTAMP_LOCAL,
            COLUMN_DRIVING_TIME,
            COLUMN_DRIVING_DISTANCE,
            COLUMN_AVG_SPEED,
            COLUMN_START_LATITUDE,
            COLUMN_START_LONGITUDE,
            COLUMN_STOP_LATITUDE,
            COLUMN_STOP_LONGITUDE,
            COLUMN_VEHICLE_TYPE,
            COLUMN_START_COUNTRY,
            COLUMN_STOP_COUNTRY,
    };

    /**
     * Indexes 0 to 14 match PROJECTION_ALL. A column added to the table must also be appended here
     * and in the projection at the same position.
     */
    public static final int COLUMN_ID_ID = 0;

    public static final int COLUMN_ID_START_TIMESTAMP = 1;

    public static final int COLUMN_ID_START_TIMESTAMP_LOCAL = 2;

    public static final int COLUMN_ID_STOP_TIMESTAMP = 3;

    public static final int COLUMN_ID_STOP_TIMESTAMP_LOCAL = 4;

    public static final int COLUMN_ID_DRIVING_TIME = 5;

    /**
     * DrivingDistance is declared REAL from CREATE_TABLE_31 on, so read it at index 6 with
     * getDouble, not getLong, to keep fractions.
     */
    public static final int COLUMN_ID_DRIVING_DISTANCE = 6;

    public static final int COLUMN_ID_AVG_SPEED = 7;

    public static final int COLUMN_ID_START_LATITUDE = 8;

    public static final int COLUMN_ID_START_LONGITUDE = 9;

    public static final int COLUMN_ID_STOP_LATITUDE = 10;

    public static final int COLUMN_ID_STOP_LONGITUDE = 11;

    public static final int COLUMN_ID_VEHICLE_TYPE = 12;

    public static final int COLUMN_ID_START_COUNTRY = 13;

    public static final int COLUMN_ID_STOP_COUNTRY = 14;

}
