/*
 * Keeps one row per named statistic: a timestamp in UTC and local form, two text index fields, and
 * a value held in a text, real or integer column. The class does not implement BaseColumns, so
 * there is no _ID and Name is the key. PROJECTION_ALL, the COLUMN_ID_* indexes and CREATE_TABLE_32
 * share one column order.
 */
package com.fenronor.jedai.common.contracts;

@SuppressWarnings("unused")
public class StatsContract {

    public static final String TABLE_NAME = "Stats";

    public static final String COLUMN_NAME = "Name";

    public static final String COLUMN_TIMESTAMP = "Timestamp";

    public static final String COLUMN_TIMESTAMP_LOCAL = "TimestampLocal";

    public static final String COLUMN_INDEX1 = "Index1";

    public static final String COLUMN_INDEX2 = "Index2";

    public static final String COLUMN_STRING_VALUE = "StringValue";

    public static final String COLUMN_DECIMAL_VALUE = "DecimalValue";

    public static final String COLUMN_INTEGER_VALUE = "IntegerValue";

    public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Name is TEXT PRIMARY KEY NOT NULL, so each name has at most one row. A plain insert of a
     * name that already exists fails on the key constraint, and a row without a name is rejected.
     */
    public static final String CREATE_TABLE_32 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_NAME + " TEXT PRIMARY KEY NOT NULL, "
            + COLUMN_TIMESTAMP + " INTEGER, "
            + COLUMN_TIMESTAMP_LOCAL + " INTEGER, "
            + COLUMN_INDEX1 + " TEXT, "
            + COLUMN_INDEX2 + " TEXT, "
            + COLUMN_STRING_VALUE + " TEXT, "
            + COLUMN_DECIMAL_VALUE + " REAL, "
            + COLUMN_INTEGER_VALUE + " INTEGER)";

    /**
     * Name comes first in this projection, so COLUMN_ID_NAME is 0 and the eight indexes run 0 to 7
     * in table order.
     */
    public static final String[] PROJECTION_ALL = new String[] {
            COLUMN_NAME,
            COLUMN_TIMESTAMP,
            COLUMN_TIMESTAMP_LOCAL,
            COLUMN_INDEX1,
            COLUMN_INDEX2,
            COLUMN_STRING_VALUE,
            COLUMN_DECIMAL_VALUE,
            COLUMN_INTEGER_VALUE
    };

    public static final int COLUMN_ID_NAME = 0;

    public static final int COLUMN_ID_TIMESTAMP = 1;

    public static final int COLUMN_ID_TIMESTAMP_LOCAL = 2;

    public static final int COLUMN_ID_INDEX1 = 3;

    public static final int COLUMN_ID_INDEX2 = 4;

    public static final int COLUMN_ID_STRING_VALUE = 5;

    public static final int COLUMN_ID_DECIMAL_VALUE = 6;

    public static final int COLUMN_ID_INTEGER_VALUE = 7;

    /**
     * IF NOT EXISTS in each statement lets this array run on every open without failing on indexes
     * that already exist.
     */
    public static final String[] CREATE_INDEXES = new String[] {
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_TIMESTAMP),
            Utils.getCreateIndexesQuery(TABLE_NAME, COLUMN_TIMESTAMP_LOCAL)
    };
}
