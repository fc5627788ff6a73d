/*
 * Carries one row of the Stats table: a name that is the primary key, two timestamps, two index
 * strings, and values held as text, real and integer. restore reads a cursor by the fixed
 * positions in StatsContract, and toContentValues writes the same eight columns by their names.
 * The nested Type enum pairs each driving statistic constant with a fixed string.
 */
package com.fenronor.jedai.common.stats;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenronor.jedai.common.contracts.StatsContract;

public class Stats {

    private String mName;
    private long mTimestamp;
    private long mTimestampLocal;
    private String mIndex1;
    private String mIndex2;
    private String mStringValue;
    private double mDecimalValue;
    private long mIntegerValue;

    /**
     * Each constant carries a fixed string that getValue returns, e.g. DRIVING_TIME_TODAY gives
     * "DrivingTimeToday". Renaming a constant leaves that string unchanged; editing the string
     * changes what getValue returns.
     */
    public enum Type {
        DRIVING_TIME_TODAY("DrivingTimeToday"),
        DRIVING_TIME_LAST_7_DAYS("DrivingTimeLast7Days"),
        DRIVING_TIME_OVERALL("DrivingTimeOverall"),
        DRIVING_DISTANCE_TODAY("DrivingDistanceToday"),
        DRIVING_DISTANCE_LAST_7_DAYS("DrivingDistanceLast7Days"),
        DRIVING_DISTANCE_OVERALL("DrivingDistanceOverall"),
        DRIVING_AVG_SPEED_TODAY("DrivingAvgSpeedToday"),
        DRIVING_AVG_SPEED_LAST_7_DAYS("DrivingAvgSpeedLast7Days"),
        DRIVING_AVG_SPEED_OVERALL("DrivingAvgSpeedOverall"),
        DRIVING_EVENTS_COUNT_TODAY("DrivingEventsCountToday"),
        DRIVING_EVENTS_COUNT_LAST_7_DAYS("DrivingEventsCountLast7Days"),
        DRIVING_EVENTS_COUNT_OVERALL("DrivingEventsCountOverall");

        private String type;

        Type(String type) {
            this.type = type;
        }

        public String getValue() {
            return type;
        }
    }

    public Stats(String name, long timestamp, long timestampLocal,
        String index1, String index2,
        String stringValue, double decimalValue, long integerValue) {
        mName = name;
        mTimestamp = timestamp;
        mTimestampLocal = timestampLocal;
        mIndex1 = index1;
        mIndex2 = index2;
        mStringValue = stringValue;
        mDecimalValue = decimalValue;
        mIntegerValue = integerValue;
    }

    /**
     * Leaves every field at its default, null strings and zero numbers, for restore to fill in.
     */
    public Stats() {
    }

    public String getName() {
        return mName;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getTimestampLocal() {
        return mTimestampLocal;
    }

    public String getIndex1() {
        return mIndex1;
    }

    public String getIndex2() {
        return mIndex2;
    }

    public String getStringValue() {
        return mStringValue;
    }

    public double getDecimalValue() {
        return mDecimalValue;
    }

    public long getIntegerValue() {
        return mIntegerValue;
    }

    /**
     * Uses the positional COLUMN_ID_* indexes. The cursor must therefore be queried with
     * StatsContract.PROJECTION_ALL or a projection in the same order, or values land in the wrong
     * fields.
     */
    public void restore(Cursor c) {
        mName = c
            .getString(StatsContract.COLUMN_ID_NAME);
        mTimestamp = c.getLong(StatsContract.COLUMN_ID_TIMESTAMP);
        mTimestampLocal = c
            .getLong(StatsContract.COLUMN_ID_TIMESTAMP_LOCAL);
        mIndex1 = c.getString(StatsContract.COLUMN_ID_INDEX1);
        mIndex2 = c.getString(StatsContract.COLUMN_ID_INDEX2);
        mStringValue = c
            .getString(StatsContract.COLUMN_ID_STRING_VALUE);
        mDecimalValue = c
            .getDouble(StatsContract.COLUMN_ID_DECIMAL_VALUE);
        mIntegerValue = c
            .getLong(StatsContract.COLUMN_ID_INTEGER_VALUE);
    }

    /**
     * Writes all eight columns, including Name, which is the table's primary key, so two Stats
     * with the same name address the same row.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(StatsContract.COLUMN_NAME, mName);
        cv.put(StatsContract.COLUMN_TIMESTAMP, mTimestamp);
        cv.put(StatsContract.COLUMN_TIMESTAMP_LOCAL, mTimestampLocal);
        cv.put(StatsContract.COLUMN_INDEX1, mIndex1);
        cv.put(StatsContract.COLUMN_INDEX2, mIndex2);
        cv.put(StatsContract.COLUMN_STRING_VALUE, mStringValue);
        cv.put(StatsContract.COLUMN_DECIMAL_VALUE, mDecimalValue);
        cv.put(StatsContract.COLUMN_INTEGER_VALUE, mIntegerValue);
        return cv;
    }

    /**
     * Compares all eight fields. TextUtils.equals handles nulls, so two null strings count as
     * equal. Double.compare makes NaN equal to NaN and 0.0 different from -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Stats stats = (Stats) o;

        if (!TextUtils.equals(mName, stats.getName())) {
            return false;
        }
        if (mTimestamp != stats.getTimestamp()) {
            return false;
        }
        if (mTimestampLocal != stats.getTimestampLocal()) {
            return false;
        }
        if (!TextUtils.equals(mIndex1, stats.getIndex1())) {
            return false;
        }
        if (!TextUtils.equals(mIndex2, stats.getIndex2())) {
            return false;
        }
        if (!TextUtils.equals(mStringValue, stats.getStringValue())) {
            return false;
        }
        if (Double.compare(mDecimalValue, stats.getDecimalValue()) != 0) {
            return false;
        }
        return mIntegerValue == stats.getIntegerValue();
    }
}
