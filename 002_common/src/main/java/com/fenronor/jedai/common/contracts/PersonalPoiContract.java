/*
 * Creates a PersonalPoi table from PoiContract's column names. CREATE_TABLE_3 uses the same column
 * order as PoiContract.PROJECTION_ALL, so the inherited COLUMN_ID_* indexes read its rows.
 */
package com.fenronor.jedai.common.contracts;

@SuppressWarnings("unused")
public class PersonalPoiContract extends PoiContract {

    /**
     * This hides PoiContract.TABLE_NAME. Code in this class sees PersonalPoi, while strings built
     * inside PoiContract keep VisitedPois.
     */
    public static final String TABLE_NAME = "PersonalPoi";

    /**
     * Because of the UNIQUE clause with ON CONFLICT IGNORE, inserting a second row with the same
     * AlgorithmType and PoiId drops the new row without an error.
     */
    public static final String CREATE_TABLE_3 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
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

}
