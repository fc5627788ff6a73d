/*
 * Records visits: the POI id and its algorithm type, enter and exit times in UTC and local form, a
 * position with altitude and accuracy, and the network and SIM country. CREATE_TABLE_22,
 * PROJECTION_ALL and the COLUMN_ID_* indexes share one column order, so indexes 0 to 12 read a
 * cursor opened with PROJECTION_ALL. CREATE_INDEXES adds indexes on the four visit times and on
 * PoiId so that queries on these columns can use an index.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

@SuppressWarnings("unused")
public class VisitContract implements BaseColumns {

    public static final String TABLE_NAME = "Visit";

    /**
     * PoiId and PoiAlgorithmType form the same pair that PoiContract's UNIQUE clause covers, but
     * this column is declared INTEGER, not TEXT.
     */
    public static final String COLUMN_POI_ID = "PoiId";

    public static final String COLUMN_POI_ALOGRITHM_TYPE = "PoiAlgorithmType";

    public static final String COLUMN_ENTER_TIMESTAMP = "EnterTimestamp";

    public static final String COLUMN_EXIT_TIMESTAMP = "ExitTimestamp";

    public static final String COLUMN_ENTER_TIMESTAMP_LOCAL = "EnterTimestampLocal";

    public static final String COLUMN_EXIT_TIMESTAMP_LOCAL = "ExitTimestampLocal";

    public static final String COLUMN_LATITUDE = "Latitude";

    public static final String COLUMN_LONGITUDE = "Longitude";

    public static final String COLUMN_ALTITUDE = "Altitude";

    public static final String COLUMN_ACCURACY = "Accuracy";

    public static final String COLUMN_NETWORK_COUNTRY = "NetCountry";

    public static final String COLUMN_SIM_COUNTRY = "SimCountry";

    /**
     * _ID is a rowid alias. The table has no uniqueness constraint apart from _ID, so two rows
     * with the same PoiId and enter time are both kept.
     */
    public static final String CREATE_TABLE_22 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + _ID + " INTEGER PRIMARY KEY" +
            ", " + COLUMN_POI_ID + " INTEGER" +
            ", " + COLUMN_POI_ALOGRITHM_TYPE + " INTEGER" +
            ", " + COLUMN_ENTER_TIMESTAMP + " INTEGER" +
            ", " + COLUMN_EXIT_TIMESTAMP + " INTEGER" +
            ", " + COLUMN_ENTER_TIMESTAMP_LOCAL + " INTEGER" +
            ", " + COLUMN_EXIT_TIMESTAMP_LOCAL + " INTEGER" +
            ", " + COLUMN_LATITUDE + " REAL" +
            ", " + COLUMN_LONGITUDE + " REAL" +
            ", " + COLUMN_ALTITUDE + " REAL" +
            ", " + COLUMN_ACCURACY + " REAL" +
            "," + COLUMN_NETWORK_COUNTRY + " TEXT" +
            "," + COLUMN_SIM_COUNTRY + " TEXT)";

    /**
     * The array has thirteen entries, in the same order as the columns of CREATE_TABLE_22.
     */
    public static final String[] PROJECTION_ALL = new String[] {
            _ID,
            COLUMN_POI_ID,
            COLUMN_POI_ALOGRITHM_TYPE,
            COLUMN_ENTER_TIMESTAMP,
            COLUMN_EXIT_TIMESTAMP,
            COLUMN_ENTER_TIMESTAMP_LOCAL,
            COLUMN_EXIT_TIMESTAMP_LOCAL,
            COLUMN_LATITUDE,
            COLUMN_LONGITUDE,
            COLUMN_ALTITUDE,
            COLUMN_ACCURACY,
            COLUMN_NETWORK_COUNTRY,
            COLUMN_SIM_COUNTRY
    };

    /**
     * Indexes 0 to 12 hold only for a cursor opened with PROJECTION_ALL.
     */
    public static final int COLUMN_ID_ID = 0;

    public static final int COLUMN_ID_POI_ID = 1;

    public static final int COLUMN_ID_POI_ALOGRITHM_TYPE = 2;

    public static final int COLUMN_ID_ENTER_TIMESTAMP = 3;

    public static final int COLUMN_ID_EXIT_TIMESTAMP = 4;

    public static final int COLUMN_ID_ENTER_TIMESTAMP_LOCAL = 5;

    public static final int COLUMN_ID_EXIT_TIMESTAMP_LOCAL = 6;

    public static final int COLUMN_ID_LATITUDE = 7;

    public static final int COLUMN_ID_LONGITUDE = 8;

    public static final int COLUMN_ID_ALTITUDE = 9;

    public static final int COLUMN_ID_ACCURACY = 10;

    public static final int COLUMN_ID_NETWORK_COUNTRY = 11;

    public static final int COLUMN_ID_SIM_COUNTRY = 12;

    /**
     * The first entry, for example, expands to "CREATE INDEX IF NOT EXISTS
     * Visit_EnterTimestamp_IDX ON Visit (EnterTimestamp);". The IF NOT EXISTS clause means the
     * array can run again without failing.
     */
    public static final String[] CREATE_INDEXES = new String[] {
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_ENTER_TIMESTAMP),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_EXIT_TIMESTAMP),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_ENTER_TIMESTAMP_LOCAL),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_EXIT_TIMESTAMP_LOCAL),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_POI_ID)
    };

}
