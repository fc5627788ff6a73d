/*
 * Stores one location fix per row: its time in UTC, local and since-boot form; the coordinates,
 * accuracy, altitude, speed and bearing; the provider; the network and SIM country codes; a
 * barometer reading; and a step-count delta. CREATE_TABLE, PROJECTION_ALL and the COLUMN_ID_*
 * constants all list the columns in the same order. Indexes 0 to 14 therefore read a cursor opened
 * with PROJECTION_ALL, and a new column has to be added at the same position in all three.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/**
 * Holds column names, a projection and the CREATE TABLE statement of the location history.
 */
@SuppressWarnings("unused")
public class LocationHistoryContract implements BaseColumns {

    public static final String TABLE_NAME = "Location";

    public static final String COLUMN_NAME_LOCATION_TIME = "LocationTime";

    public static final String COLUMN_NAME_LOCATION_TIME_LOCAL = "LocationTimeLocal";

    public static final String COLUMN_NAME_LOCATION_TIME_SINCE_BOOT = "LocationTimeSinceBoot";

    /**
     * Latitude through Bearing are declared REAL, so callers read them as floating-point values.
     */
    public static final String COLUMN_NAME_LATITUDE = "Latitude";

    public static final String COLUMN_NAME_LONGITUDE = "Longitude";

    public static final String COLUMN_NAME_ACCURACY = "Accuracy";

    public static final String COLUMN_NAME_ALTITUDE = "Altitude";

    public static final String COLUMN_NAME_SPEED = "Speed";

    public static final String COLUMN_NAME_BEARING = "Bearing";

    /**
     * Provider, NetCountry and SimCountry are the only TEXT columns. Read them with getString at
     * indexes 10 to 12; the other columns are numeric.
     */
    public static final String COLUMN_NAME_PROVIDER = "Provider";

    public static final String COLUMN_NAME_NETWORK_COUNTRY = "NetCountry";

    public static final String COLUMN_NAME_SIM_COUNTRY = "SimCountry";

    public static final String COLUMN_NAME_BAROMETER = "Barometer";

    public static final String COLUMN_NAME_DELTA_STEPS_COUNTED = "DeltaStepsCounted";

    /**
     * _ID aliases the rowid. The times are in milliseconds; the local time is the UTC time plus the
     * time zone offset.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + _ID + " INTEGER PRIMARY KEY" +
            ", " + COLUMN_NAME_LOCATION_TIME + " INTEGER" +
            ", " + COLUMN_NAME_LOCATION_TIME_LOCAL + " INTEGER" +
            ", " + COLUMN_NAME_LOCATION_TIME_SINCE_BOOT + " INTEGER" +
            ", " + COLUMN_NAME_LATITUDE + " REAL" +
            ", " + COLUMN_NAME_LONGITUDE + " REAL" +
            ", " + COLUMN_NAME_ACCURACY + " REAL" +
            ", " + COLUMN_NAME_ALTITUDE + " REAL" +
            ", " + COLUMN_NAME_SPEED + " REAL" +
            ", " + COLUMN_NAME_BEARING + " REAL" +
            ", " + COLUMN_NAME_PROVIDER + " TEXT" +
            ", " + COLUMN_NAME_NETWORK_COUNTRY + " TEXT" +
            ", " + COLUMN_NAME_SIM_COUNTRY + " TEXT" +
            ", " + COLUMN_NAME_BAROMETER + " REAL" +
            ", " + COLUMN_NAME_DELTA_STEPS_COUNTED + " INTEGER)";

    /**
     * The trailing comma after the last name adds no element, so the array holds fifteen names.
     */
    public final static String[] PROJECTION_ALL = new String[] {
            _ID,
            COLUMN_NAME_LOCATION_TIME,
            COLUMN_NAME_LOCATION_TIME_LOCAL,
            COLUMN_NAME_LOCATION_TIME_SINCE_BOOT,
            COLUMN_NAME_LATITUDE,
            COLUMN_NAME_LONGITUDE,
            COLUMN_NAME_ACCURACY,
            COLUMN_NAME_ALTITUDE,
            COLUMN_NAME_SPEED,
            COLUMN_NAME_BEARING,
            COLUMN_NAME_PROVIDER,
            COLUMN_NAME_NETWORK_COUNTRY,
            COLUMN_NAME_SIM_COUNTRY,
            COLUMN_NAME_BAROMETER,
            COLUMN_NAME_DELTA_STEPS_COUNTED,
    };

    /**
     * These indexes only hold for a cursor opened with PROJECTION_ALL. A query with another column
     * list puts the columns at other positions.
     */
    public static final int COLUMN_ID_ID = 0;

    public static final int COLUMN_ID_LOCATION_TIME = 1;

    public static final int COLUMN_ID_LOCATION_TIME_LOCAL = 2;

    public static final int COLUMN_ID_LOCATION_TIME_SINCE_BOOT = 3;

    public static final int COLUMN_ID_LATITUDE = 4;

    public static final int COLUMN_ID_LONGITUDE = 5;

    public static final int COLUMN_ID_ACCURACY = 6;

    public static final int COLUMN_ID_ALTITUDE = 7;

    public static final int COLUMN_ID_SPEED = 8;

    public static final int COLUMN_ID_BEARING = 9;

    public static final int COLUMN_ID_PROVIDER = 10;

    public static final int COLUMN_ID_NETWORK_COUNTRY = 11;

    public static final int COLUMN_ID_SIM_COUNTRY = 12;

    public static final int COLUMN_ID_BAROMETER = 13;

    /**
     * DeltaStepsCounted is the last column, at 14, matching the final INTEGER column of
     * CREATE_TABLE.
     */
    public static final int COLUMN_ID_DELTA_STEPS_COUNTED = 14;
}
