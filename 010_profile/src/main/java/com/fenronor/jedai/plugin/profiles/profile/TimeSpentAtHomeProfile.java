/*
 * Rates how long the user stays at the home cluster on working days. generate takes the home
 * cluster from the shared profile state. timeSpentAtHomeRequest runs one SQL query bound to that
 * cluster and to the state's working-day range, and TimeSpentAtHomeData reads the median
 * milliseconds from the single result row. updateInnerState turns that median into whole hours and
 * fills the score, grade and criteria fields that the overridden getters return. It must run
 * before super.generate, because the getters hand back only what it last stored.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeSpentAtHomeProfile extends BaseProfile {
    public static final String PROFILE_NAME = "Time Spent At Home During a Workday";

    /**
     * Table and column names are spliced into the query text, so renaming a constant changes the
     * SQL that runs against the database.
     */
    private final static String ClusteredVisitsContract_TABLE_NAME = "ClusteredVisits";
    private final static String ClusteredVisitsContract_COLUMN_NAME_VISIT_ID = "VisitId";
    private final static String ClusteredVisitsContract_COLUMN_NAME_CLUSTER_ID = "ClusterId";

    private final static String VisitInternalContract_TABLE_NAME = "Visit";
    /**
     * The visit rows are joined to the clustered visits through Android's BaseColumns _ID column.
     */
    private final static String VisitInternalContract__ID = BaseColumns._ID;

    // Expands each home visit since 2018-01-01 into minutes, counts the minutes between 10:00 and 17:59
    // on working days per date, and returns the median of those daily totals in milliseconds, over
    // every working day from the first home minute to the last: a day without such minutes counts as 0.
    private final String TIME_SPENT_AT_HOME_REQUEST =
            "WITH RECURSIVE " +
                    "  homeVisits(starttime, endtime) AS (" +
                    "  SELECT " +
                    "    enterTimestamplocal starttime, " +
                    "    exittimestamplocal  endtime " +
                    "  FROM " + VisitInternalContract_TABLE_NAME + " v" +
                    " INNER JOIN " + ClusteredVisitsContract_TABLE_NAME + " cv" +
                    " ON v." + VisitInternalContract__ID + "= cv." + ClusteredVisitsContract_COLUMN_NAME_VISIT_ID  +
                    "  where enterTimestamplocal >= 1514764800000" +
                    " and  enterTimestamplocal <= cast(strftime(\"%s\",'now') as integer) * 1000 " +
                    "   and exitTimestamplocal >= 1514764800000" +
                    " and exitTimestamplocal <= cast(strftime(\"%s\",'now') as integer) * 1000 " +
                    "  and cv." + ClusteredVisitsContract_COLUMN_NAME_CLUSTER_ID + " = ?" +
                    "  UNION ALL " +
                    "  SELECT " +
                    "    startTime + 60000, " +
                    "    endtime " +
                    "  FROM homeVisits " +
                    "  WHERE endtime > startTime + 60000 " +
                    "), " +
                    "  homeVisitsMinutes AS (" +
                    "    SELECT starttime " +
                    "    FROM homeVisits" +
                    "), " +
                    "  homeVisitsFormatted AS (" +
                    "    SELECT " +
                    "      STRFTIME('%Y-%m-%d', DATETIME(starttime / 1000, 'unixepoch')) starttimeDate, " +
                    "      DATETIME(starttime / 1000, 'unixepoch')                       starttimeMin " +
                    "    FROM homeVisitsMinutes" +
                    ")" +
                    " ,homeVisitsDurationPerDay AS (" +
                    "  SELECT COUNT(*) * 60000 as visitsDurationTotal " +
                    "  FROM homeVisitsFormatted " +
                    "  WHERE CAST(STRFTIME(\"%H\", starttimeMin) AS INTEGER) >= 10 AND " +
                    "        CAST(STRFTIME(\"%H\", starttimeMin) AS INTEGER) <= 17 " +
                    "        and CAST(STRFTIME('%w', starttimeMin) AS INTEGER) >= ? AND " +
                    "            CAST(STRFTIME('%w', starttimeMin) AS INTEGER) <= ? " +
                    "  GROUP BY starttimeDate" +
                    ")" +
                    " ,dayRange AS (" +
                    "  SELECT MIN(starttimeDate) firstDay, MAX(starttimeDate) lastDay FROM homeVisitsFormatted" +
                    ")" +
                    " ,days(day) AS (" +
                    "  SELECT firstDay FROM dayRange" +
                    "  UNION ALL " +
                    "  SELECT DATE(day, '+1 day') FROM days " +
                    "  WHERE day < (SELECT lastDay FROM dayRange)" +
                    ")" +
                    " ,workingDays AS (" +
                    "  SELECT COUNT(*) / 2 as middle, " +
                    "         COUNT(*) - (SELECT COUNT(*) FROM homeVisitsDurationPerDay) as daysWithoutHome " +
                    "  FROM days " +
                    "  WHERE CAST(STRFTIME('%w', day) AS INTEGER) >= ? AND " +
                    "        CAST(STRFTIME('%w', day) AS INTEGER) <= ? " +
                    ")" +
                    "SELECT CASE WHEN (SELECT middle < daysWithoutHome FROM workingDays) THEN 0 " +
                    "  ELSE (SELECT  visitsDurationTotal " +
                    "       FROM homeVisitsDurationPerDay " +
                    "       ORDER BY visitsDurationTotal " +
                    "       LIMIT 1 " +
                    "       OFFSET (SELECT middle - daysWithoutHome FROM workingDays)) " +
                    "  END as MedianHomeVisitDuration";

    private final static String HOMELY_CRITERIA = "Because you are rarely at home, averaging 0-3 hours during a workday";
    private final static String HOME_LOVER_CRITERIA = "Because you are at home an average of 4-7 hours during a workday";
    private final static String HOMEBODY_CRITERIA = "Because you are at home more than 8 hours during a workday";

    private final static String HOMELY_SCORE = "Usually not at home";
    private final static String HOME_LOVER_SCORE = "Usually at home";
    private final static String HOMEBODY_SCORE = "Mostly at home";

    /**
     * Serves both as the alias of the query's outer SELECT and as the JSON key for the median, so
     * the query and the cursor lookup depend on it matching.
     */
    private final static String MEDIAN_HOME_VISIT_DURATION_KEY = "MedianHomeVisitDuration";

    /**
     * Grades rise with the tier chosen in updateInnerState: at most 3 whole hours, then 4 to 7,
     * then 8 or more.
     */
    private static final int HOMELY_GRADE = 33;
    private static final int HOME_LOVER_GRADE = 66;
    private static final int HOMEBODY_GRADE = 100;

    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();

    /**
     * Held as a double although the query yields a long. It is the value addSpecificProfileData
     * writes, and it is 0 when no result was read.
     */
    private double mMedianHomeVisitDuration;
    private int mGrade;

    /**
     * Holder for the one value the query returns. It is built only after the cursor has been moved
     * to its first row.
     */
    private static class TimeSpentAtHomeData {
        private static final String COLUMN_MEDIAN_HOME_VISIT_DURATION = MEDIAN_HOME_VISIT_DURATION_KEY;

        private final long medianHomeVisitDuration;

        TimeSpentAtHomeData(@NonNull Cursor cursor) {
            // The query's outer SELECT has no FROM, so it always yields one row. The median uses
            // OFFSET count/2 over the working days, those without home minutes first as 0, so with
            // an even number of days it takes the upper middle value: 4 days gives offset 2, the
            // third smallest total.
            medianHomeVisitDuration = cursor.getLong(cursor.getColumnIndex(COLUMN_MEDIAN_HOME_VISIT_DURATION));
        }
    }

    @Override
    public JSONObject generate() {
        HomeOfficeClusterCalculator.ClusterData homeClusterData = mProfileState.getHomeCluster();
        // Without a home cluster there is nothing to query. Null is returned and the stored score,
        // grade and criteria are not touched.
        if (homeClusterData == null) {
            return null;
        }
        TimeSpentAtHomeData timeSpentAtHomeData = timeSpentAtHomeRequest(homeClusterData.clusterId);
        // Must come before super.generate, because the getters return only what updateInnerState
        // stored.
        updateInnerState(timeSpentAtHomeData);
        return super.generate();
    }

    @Override
    @NonNull
    public String getProfileName() {
        return PROFILE_NAME;
    }

    @Override
    protected String getScore() {
        return mScore;
    }

    @Override
    protected List<String> getCriteria() {
        return mCriteria;
    }

    @Override
    protected int getGrade() {
        return mGrade;
    }

    @Override
    protected void addSpecificProfileData(@NonNull JSONObject baseData) throws JSONException{
        // Writes the median in milliseconds, exactly as the SQL computed it, without converting it
        // to hours.
        baseData.put(MEDIAN_HOME_VISIT_DURATION_KEY, mMedianHomeVisitDuration);
    }

    /**
     * Returns null if the query throws SQLException, gives no cursor or gives no rows. The finally
     * block closes the cursor in every case, including the early return.
     */
    private TimeSpentAtHomeData timeSpentAtHomeRequest(long homeClusterId) {
        TimeSpentAtHomeData timeSpentAtHomeData = null;

        Cursor cursor = null;
        try {
            // Bind order must match the placeholders: cluster id, then the inclusive weekday range
            // compared with strftime('%w'), where 0 is Sunday, for the minutes and again for the
            // days. If the first day is greater than the last, no minute qualifies.
            String firstWorkingDay = String.valueOf(mProfileState.getFirstWorkingDay());
            String lastWorkingDay = String.valueOf(mProfileState.getLastWorkingDay());
            cursor = mProfileState.getDb().rawQuery(TIME_SPENT_AT_HOME_REQUEST,new String[]{String.valueOf(homeClusterId), firstWorkingDay, lastWorkingDay, firstWorkingDay, lastWorkingDay});

            if (cursor == null || cursor.getCount() <= 0) {
                return timeSpentAtHomeData;
            }

            // A fresh cursor sits before its first row, so it has to be moved there before the
            // holder reads the column.
            cursor.moveToFirst();
            timeSpentAtHomeData = new TimeSpentAtHomeData(cursor);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return timeSpentAtHomeData;
    }

    /**
     * Resets every field first so nothing from an earlier run survives. A null result counts as a
     * median of 0 and lands in the lowest tier.
     */
    private void updateInnerState(@Nullable TimeSpentAtHomeData timeSpentAtHomeData) {
        mScore = "";
        mCriteria.clear();

        mMedianHomeVisitDuration = 0;
        mGrade = 0;

        if(timeSpentAtHomeData != null) {
            mMedianHomeVisitDuration = timeSpentAtHomeData.medianHomeVisitDuration;
        }

        // The division keeps a fraction that the cast to long truncates. For example, 14,340,000
        // ms (3 h 59 min) gives 3.98, stored as 3, which is the homely tier. 28,800,000 ms gives
        // exactly 8, which is the homebody tier.
        long hoursAtHome = (long) (mMedianHomeVisitDuration / 1000 / 60 / 60);
        if (hoursAtHome <= 3) {
            mScore = HOMELY_SCORE;
            mGrade = HOMELY_GRADE;
            mCriteria.add(HOMELY_CRITERIA);
        } else if (hoursAtHome <= 7) {
            mScore = HOME_LOVER_SCORE;
            mGrade = HOME_LOVER_GRADE;
            mCriteria.add(HOME_LOVER_CRITERIA);

        } else {
            mScore = HOMEBODY_SCORE;
            mGrade = HOMEBODY_GRADE;
            mCriteria.add(HOMEBODY_CRITERIA);
        }
    }
}
