/*
 * Classifies the user as a car user or not from the median of weekly driving hours over at most
 * the last 16 weeks. generate reads the home and office clusters from the shared ProfileState,
 * runs AUTOMOTIVE_REQUEST on that state's database, and stores the score, grade and criteria in
 * instance fields. BaseProfile.generate then reads those fields back through the getters into
 * JSON. The fields are overwritten on every generate call, so an instance holds only the latest
 * result.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutomotiveProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Automotive";

    /**
     * Returns one row, WeeklyDrivingHoursMedian. 9676800000 ms is the 16-week window: 16 × 7 × 86
     * 400 000. weekNum counts back from today as Julian-day difference / 7, so weekNum 0 is the
     * last 7 days. Hours are integer-divided, so a week with 5 h 59 min counts as 5. Weeks without
     * driving produce no row. If fewer weeks have rows than half of maxWeeks, the median is 0.
     * Otherwise the offset is lowered by the number of missing weeks. With maxWeeks 16 and 14
     * driving weeks it is 16/2 − 2 = 6, the seventh-smallest week.
     */
    private final String AUTOMOTIVE_REQUEST = "WITH\n" +
            "firstActivityTime as ( -- Find number of days corresponding to earliest event time that is 16 weeks ago\n" +
            "    SELECT min(16, cast((strftime('%J','now') - strftime('%J',min(StartTimestamp) / 1000,'unixepoch')) / 7 as int)) as maxWeeks\n" +
            "    from Activity\n" +
            "    where\n" +
            "        StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and  -- 16 weeks\n" +
            "        StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000 -- 16 weeks\n" +
            "    )\n" +
            ", drivingActivity AS (\n" +
            "SELECT \n" +
            "cast((strftime('%J','now') - strftime('%J',StartTimestamp / 1000,'unixepoch')) / 7 as int) weekNum,\n" +
            "sum(StopTimestamp-StartTimestamp)/1000/60/60 as weeklyDrivingHours\n" +
            "FROM Activity \n" +
            "WHERE ActivityType = 4 and VehicleType = 2 and weekNum< ( select maxWeeks from firstActivityTime)\n" +
            "group by 1\n" +
            ")\n" +
            ", DrivingPerWeekMedian as (\n" +
            " select \n" +
            " case when (select count(*) from drivingActivity) < (select maxWeeks / 2 from firstActivityTime) then 0\n" +
            " else ( select weeklyDrivingHours from drivingActivity order by weeklyDrivingHours LIMIT 1\n" +
            "        OFFSET (SELECT maxWeeks\n" +
            "         FROM firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from drivingActivity)))\n" +
            "               end as Median\n" +
            ")\n\n" +
            "SELECT Median as WeeklyDrivingHoursMedian\n" +
            "FROM DrivingPerWeekMedian";


    /**
     * Matches the empty string that updateInnerState puts in the criteria list for non-car users,
     * so the JSON criteria array then holds one empty string rather than being empty.
     */
    private static final String NOT_A_CAR_USER_MEDIAN_WEEKLY_DRIVING_HOURS_CRITERIA = "";
    private static final String CAR_USER_MEDIAN_WEEKLY_DRIVING_HOURS_CRITERIA = "Because you drive a car often";

    private static final String NOT_A_CAR_USER_SCORE = "Not a Car User";
    private static final String CAR_USER_SCORE = "Car User";

    private static final int NOT_A_CAR_USER_GRADE = 0;
    private static final int CAR_USER_GRADE = 100;

    /**
     * Holds the single value from the query's one result row; the constructor reads whichever row
     * the cursor is on, so the cursor must already be positioned on it.
     */
    private static class AutomotiveData {
        private final static String COLUMN_MEDIAN_WEEKLY_DRIVING_HOURS = "WeeklyDrivingHoursMedian";

        private final int medianWeeklyDrivingHours;

        AutomotiveData(Cursor cursor) {
            int medianWeeklyDrivingHoursColumnIndex = cursor.getColumnIndex(COLUMN_MEDIAN_WEEKLY_DRIVING_HOURS);
            medianWeeklyDrivingHours = cursor.getInt(medianWeeklyDrivingHoursColumnIndex);
        }
    }


    /**
     * Result state written by updateInnerState and read by BaseProfile.generate through the
     * getters; mCriteria is cleared and refilled in place, so the list that getCriteria returns
     * changes on the next generate.
     */
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private int mGrade;


    @Override
    public JSONObject generate() {
        HomeOfficeClusterCalculator.ClusterData homeClusterData = mProfileState.getHomeCluster();
        List<HomeOfficeClusterCalculator.ClusterData> officeClustersData = mProfileState.getOfficeClusters();
        // Without a home cluster the id falls back to 0, and a null or empty office list becomes a
        // one-element list holding 0.
        long homeClusterId = homeClusterData == null ? 0 : homeClusterData.clusterId;
        List<Long> officeClustersId = officeClustersData == null || officeClustersData.isEmpty()
                ? Collections.singletonList(0L)
                : HomeOfficeClusterCalculator.extractAllId(officeClustersData);

        AutomotiveData automotiveData = automotiveRequest(homeClusterId, officeClustersId);
        // updateInnerState must run before super.generate, because the base class builds the JSON
        // from getScore, getCriteria and getGrade, which return these fields.
        updateInnerState(automotiveData);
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

    /**
     * Adds nothing, so the JSON holds only the keys the base class writes.
     */
    @Override
    protected void addSpecificProfileData(JSONObject baseData) throws JSONException {

    }

    /**
     * Runs the query with no bound arguments and wraps the first row. It returns null when the
     * cursor is null or empty or when an SQLException is caught, and the finally block closes the
     * cursor on every path.
     */
    @Nullable
    private AutomotiveData automotiveRequest(long homeClusterId, List<Long> officeClustersId) {
        AutomotiveData automotiveData = null;

        Cursor cursor = null;
        try {
            cursor = mProfileState.getDb().rawQuery(AUTOMOTIVE_REQUEST, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                automotiveData = new AutomotiveData(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return automotiveData;
    }

    private void updateInnerState(AutomotiveData automotiveData) {
        // Reset first so nothing from an earlier run survives; a null result (no row or a failed
        // query) is read as a median of 0.
        mScore = "";
        mCriteria.clear();
        mGrade = NOT_A_CAR_USER_GRADE;

        int medianWeeklyDrivingHours = 0;
        if (automotiveData != null) {
            medianWeeklyDrivingHours = automotiveData.medianWeeklyDrivingHours;
        }

        // The cut is 5 hours. A median of 4 gives "Not a Car User" with grade 0, while a median of
        // 5 gives "Car User" with grade 100 and the driving criterion. Because the query truncates
        // hours, weeks of 4 h 59 min count as 4 and stay below the cut.
        if (medianWeeklyDrivingHours < 5) {
            mScore = "Not a Car User";
            mGrade = 0;
            mCriteria.add("");

        }
        else {
            mScore = "Car User";
            mGrade = 100;
            mCriteria.add(CAR_USER_MEDIAN_WEEKLY_DRIVING_HOURS_CRITERIA);
        }
    }
}
