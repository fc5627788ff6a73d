/*
 * Holds the column names of a POI table and three CREATE TABLE layouts for it, marked by the
 * suffixes 22, 23 and 36. UPGRADE_TABLE drops the table so that a newer layout can be created in
 * its place. PROJECTION_ALL_22 follows CREATE_TABLE_22's columns. PROJECTION_ALL and the
 * COLUMN_ID_* indexes follow CREATE_TABLE_36. CREATE_INDEXES adds indexes on Type, Subtype and
 * Category.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

@SuppressWarnings("unused")
public class PoiContract implements BaseColumns {

    public static final String TABLE_NAME = "VisitedPois";

    public static final String COLUMN_POI_ID = "PoiId";

    public static final String COLUMN_NAME = "Name";

    public static final String COLUMN_TAGS = "Tags";

    public static final String COLUMN_TAG = "Tag";

    public static final String COLUMN_ALGORITHM_TYPE = "AlgorithmType";

    public static final String COLUMN_PRIORITY = "Priority";

    public static final String COLUMN_POLYGON = "Polygon";

    public static final String COLUMN_CENTER_LATITUDE = "CenterLatitude";

    public static final String COLUMN_CENTER_LONGITUDE = "CenterLongitude";

    public static final String COLUMN_VALUE = "Value";

    public static final String COLUMN_LATITUDE = "Latitude";

    public static final String COLUMN_LONGITUDE = "Longitude";

    public static final String COLUMN_EXTRA = "Extra";

    public static final String COLUMN_RAW_TYPE = "RawType";

    public static final String COLUMN_TYPE = "Type";

    public static final String COLUMN_CATEGORY = "Category";

    public static final String COLUMN_SUBTYPE = "Subtype";

    public static final String COLUMN_JEDAI_TYPE = "JedAIType";

    public static final String COLUMN_JEDAI_TYPE_CATEGORY = "JedAITypeCategory";

    /**
     * This drops every row along with the table, and IF EXISTS makes it a no-op when the table is
     * absent. Every CREATE_TABLE_* here uses IF NOT EXISTS and so leaves an existing table
     * unchanged, which means the drop has to run first for a different layout to take effect.
     */
    public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * The primary key is the pair (_ID, AlgorithmType), so the same _ID may appear once per
     * algorithm type. Because the key spans two columns, _ID is not a rowid alias in this layout.
     * Tags, Tag, Value, CenterLatitude, CenterLongitude and Priority appear only here.
     */
    public static final String CREATE_TABLE_22 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + "(" + _ID + " INTEGER" +
            ", " + COLUMN_NAME + " TEXT" +
            ", " + COLUMN_TYPE + " TEXT" +
            ", " + COLUMN_TAGS + " TEXT" +
            ", " + COLUMN_TAG + " TEXT" +
            ", " + COLUMN_VALUE + " TEXT" +
            ", " + COLUMN_CENTER_LATITUDE + " REAL" +
            ", " + COLUMN_CENTER_LONGITUDE + " REAL" +
            ", " + COLUMN_ALGORITHM_TYPE + " INTEGER" +
            ", " + COLUMN_PRIORITY + " INTEGER" +
            ", " + COLUMN_POLYGON + " BLOB" +
            ", PRIMARY KEY (" + _ID + "," + COLUMN_ALGORITHM_TYPE + "))";

    /**
     * In this layout _ID is an AUTOINCREMENT rowid alias, so SQLite never hands out the id of a
     * deleted row again. The POI is identified by the text PoiId per AlgorithmType instead.
     * Inserting (1, "x") twice keeps the first row and drops the second without an error.
     */
    public static final String CREATE_TABLE_23 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_POI_ID + " TEXT" +
            ", " + COLUMN_ALGORITHM_TYPE + " INTEGER" +
            ", " + COLUMN_NAME + " TEXT" +
            ", " + COLUMN_TYPE + " TEXT" +
            ", " + COLUMN_SUBTYPE + " TEXT" +
            ", " + COLUMN_EXTRA + " TEXT" +
            ", " + COLUMN_LATITUDE + " REAL" +
            ", " + COLUMN_LONGITUDE + " REAL" +
            ", " + COLUMN_POLYGON + " BLOB" +
            ", UNIQUE (" + COLUMN_ALGORITHM_TYPE + ", " + COLUMN_POI_ID + ") ON CONFLICT IGNORE)";

    /**
     * This matches CREATE_TABLE_23 except for the column order and Category. The fifth column is
     * RawType, Type moves after Polygon, and Category is added last. This order is the one
     * PROJECTION_ALL and the COLUMN_ID_* indexes assume.
     */
    public static final String CREATE_TABLE_36 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            ", " + COLUMN_POI_ID + " TEXT" +
            ", " + COLUMN_ALGORITHM_TYPE + " INTEGER" +
            ", " + COLUMN_NAME + " TEXT" +
            ", " + COLUMN_RAW_TYPE + " TEXT" +
            ", " + COLUMN_SUBTYPE + " TEXT" +
            ", " + COLUMN_EXTRA + " TEXT" +
            ", " + COLUMN_LATITUDE + " REAL" +
            ", " + COLUMN_LONGITUDE + " REAL" +
            ", " + COLUMN_POLYGON + " BLOB" +
            ", " + COLUMN_TYPE + " TEXT" +
            ", " + COLUMN_CATEGORY + " TEXT" +
            ", UNIQUE (" + COLUMN_ALGORITHM_TYPE + ", " + COLUMN_POI_ID + ") ON CONFLICT IGNORE)";

    /**
     * The COLUMN_ID_* constants follow PROJECTION_ALL, not this array. Reading a cursor opened
     * with this projection needs positions taken from its own order, for example AlgorithmType at
     * 8.
     */
    public static final String[] PROJECTION_ALL_22 = new String[] {
            _ID,
            COLUMN_NAME,
            COLUMN_TYPE,
            COLUMN_TAGS,
            COLUMN_TAG,
            COLUMN_VALUE,
            COLUMN_CENTER_LATITUDE,
            COLUMN_CENTER_LONGITUDE,
            COLUMN_ALGORITHM_TYPE,
            COLUMN_PRIORITY,
            COLUMN_POLYGON
    };

    public static final String[] PROJECTION_ALL = new String[] {
            _ID,
            COLUMN_POI_ID,
            COLUMN_ALGORITHM_TYPE,
            COLUMN_NAME,
            COLUMN_RAW_TYPE,
            COLUMN_SUBTYPE,
            COLUMN_EXTRA,
            COLUMN_LATITUDE,
            COLUMN_LONGITUDE,
            COLUMN_POLYGON,
            COLUMN_TYPE,
            COLUMN_CATEGORY
    };

    /**
     * The indexes run 0 to 11 in CREATE_TABLE_36 order. Type is at 10 and Category at 11 because
     * that layout appends them after Polygon. COLUMN_POIID_ID is the index of PoiId.
     */
    public static final int COLUMN_ID_ID = 0;

    public static final int COLUMN_POIID_ID = 1;

    public static final int COLUMN_ID_ALGORITHM_TYPE = 2;

    public static final int COLUMN_ID_NAME = 3;

    public static final int COLUMN_ID_RAW_TYPE = 4;

    public static final int COLUMN_ID_SUBTYPE = 5;

    public static final int COLUMN_ID_EXTRA = 6;

    public static final int COLUMN_ID_LATITUDE = 7;

    public static final int COLUMN_ID_LONGITUDE = 8;

    public static final int COLUMN_ID_POLYGON = 9;

    public static final int COLUMN_ID_TYPE = 10;

    public static final int COLUMN_ID_CATEGORY = 11;

    /**
     * Each entry comes from Utils.getCreateIndexesQuery, for example "CREATE INDEX IF NOT EXISTS
     * VisitedPois_Type_IDX ON VisitedPois (Type);". Of the three layouts, only CREATE_TABLE_36 has
     * a Category column, so the third statement needs a table created with that layout.
     */
    public static final String[] CREATE_INDEXES = new String[] {
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_TYPE),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_SUBTYPE),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_CATEGORY)
    };

}
