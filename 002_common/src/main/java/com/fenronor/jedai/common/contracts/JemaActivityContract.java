/*
 * Holds the SQL and column layout for the JemaActivity table: column names, two create-table
 * statements, per-column index statements, two views, and the column order used when reading rows.
 * PROJECTION_ALL and the COLUMN_ID_ constants go together: a query made with that projection
 * returns columns at those indexes, so a cursor read uses COLUMN_ID_ACTIVITY_TYPE (3) to get
 * ActivityType. _ID comes from BaseColumns.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/**
 * Class used as a contract for JemaActivity object's table.
 * The class provides table name, columns, indexes and views.
 */
public class JemaActivityContract
        implements BaseColumns {

    public static final String TABLE_NAME = "JemaActivity";

    public static final String COLUMN_TIMESTAMP = "Timestamp";
    public static final String COLUMN_TIMESTAMP_LOCAL = "TimestampLocal";
    public static final String COLUMN_ACTIVITY_TYPE = "ActivityType";
    public static final String COLUMN_CAMPAIGN_IDENTIFIER = "CampaignIdentifier";
    public static final String COLUMN_CAMPAIGN_EXTRA_STATE = "ExtraState";

    /**
     * Creates the table without the ExtraState column; CREATE_TABLE_59 below is the same layout
     * with ExtraState added as a sixth column. IF NOT EXISTS makes either statement do nothing
     * when the table already exists.
     */
    public static final String CREATE_TABLE_55 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
            _ID + " INTEGER PRIMARY KEY, " +
            COLUMN_TIMESTAMP + " INTEGER, " +
            COLUMN_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_ACTIVITY_TYPE + " TEXT, " +
            COLUMN_CAMPAIGN_IDENTIFIER + " TEXT)";
    public static final String CREATE_TABLE_59 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
            _ID + " INTEGER PRIMARY KEY, " +
            COLUMN_TIMESTAMP + " INTEGER, " +
            COLUMN_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_ACTIVITY_TYPE + " TEXT, " +
            COLUMN_CAMPAIGN_IDENTIFIER + " TEXT, " +
            COLUMN_CAMPAIGN_EXTRA_STATE + " TEXT)";
    /**
     * Order matters: each entry's position must equal its COLUMN_ID_ constant below, so adding or
     * moving a column means updating both.
     */
    public static final String[] PROJECTION_ALL = {
            _ID,
            COLUMN_TIMESTAMP,
            COLUMN_TIMESTAMP_LOCAL,
            COLUMN_ACTIVITY_TYPE,
            COLUMN_CAMPAIGN_IDENTIFIER,
            COLUMN_CAMPAIGN_EXTRA_STATE,
    };

    public static final int COLUMN_ID_ID = 0;
    public static final int COLUMN_ID_TIMESTAMP = 1;
    public static final int COLUMN_ID_TIMESTAMP_LOCAL = 2;
    public static final int COLUMN_ID_ACTIVITY_TYPE = 3;
    public static final int COLUMN_ID_CAMPAIGN_IDENTIFIER = 4;
    public static final int COLUMN_ID_CAMPAIGN_EXTRA_STATE = 5;

    /**
     * Holds one statement per column, each built by Utils.getCreateIndexesQuery; ExtraState gets
     * no index.
     */
    public static final String[] CREATE_INDEXES = {
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_TIMESTAMP),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_TIMESTAMP_LOCAL),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_ACTIVITY_TYPE),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_CAMPAIGN_IDENTIFIER),
    };


    /**
     * Timestamp holds milliseconds since the epoch: dividing by 1000 gives seconds for SQLite's
     * 'unixepoch' modifier, so 86400000 becomes 1970-01-02 00:00:00. The view is named
     * V_JemaActivity and sorts by row id.
     */
    public static final String CREATE_VIEW_55 = "CREATE VIEW IF NOT EXISTS V_" + TABLE_NAME + " AS " +
            "   SELECT ja._id AS Id," +
            "       datetime((ja.Timestamp)/1000,'unixepoch') AS Date," +
            "       ja.ActivityType," +
            "       ja.CampaignIdentifier" +
            "    FROM  " + TABLE_NAME + " AS ja" +
            "    ORDER BY Id";
    /**
     * Adds DateLocal and ExtraState. TimestampLocal goes through the same unixepoch conversion, so
     * its value is shown as a plain date with no time zone applied.
     */
    public static final String CREATE_VIEW_59 = "CREATE VIEW IF NOT EXISTS V_" + TABLE_NAME + " AS " +
            "   SELECT ja._id AS Id," +
            "       datetime((ja.Timestamp)/1000,'unixepoch') AS Date," +
            "       datetime((ja.TimestampLocal)/1000,'unixepoch') AS DateLocal," +
            "        ja.ActivityType," +
            "       ja.CampaignIdentifier," +
            "        ja.ExtraState" +
            "    FROM  " + TABLE_NAME + " AS ja" +
            "    ORDER BY Id";
}
