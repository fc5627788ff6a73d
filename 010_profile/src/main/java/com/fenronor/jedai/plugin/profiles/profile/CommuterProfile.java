/*
 * Classifies a user as a minimal commuter, a commuter or a heavy commuter from stored visit and
 * activity data. generate takes the home cluster and the office clusters from the shared profile
 * state and runs one SQLite query. The query pairs each working day's home departure with the
 * first work arrival, and the last work exit with the next home arrival, and returns medians that
 * are wrapped in a CommuterData. updateInnerState turns the median commute time and an estimated
 * home-to-office distance into two tiers and keeps the higher one as score and grade. It also
 * records the matching criteria and travel-mode names, which the getters and
 * addSpecificProfileData then expose.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.plugin.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the result of the latest generate call in its m-prefixed fields; each call resets and
 * refills them, and the getters return whatever that call left.
 */
public class CommuterProfile extends BaseProfile {
    public static final String PROFILE_NAME = "Commuter";

    /**
     * One statement whose CTEs build the home-to-work and work-to-home commute for each calendar
     * date, then select a single row of medians. Dates come from local millisecond timestamps
     * divided by 1000 for 'unixepoch', and the weekday comes from %w, where 0 is Sunday, so the
     * working-day range must use that numbering. Each median takes the row at OFFSET COUNT(*)/2
     * after sorting: with 5 days the offset is 2, the third value; with 4 days it is also 2, the
     * upper middle value.
     */
    private final String COMMUTER_REQUEST = "WITH\n" +
            "-- taking home departure based on cluster and a working days\n" +
            " homeVisits as (\n" +
            "SELECT\n" +
            "    *,\n" +
            "    strftime('%Y %m %d', DATETIME((EnterTimestampLocal)/ 1000, 'unixepoch')) enterDate,\n" +
            "    -- for joining with work visit in morning\n" +
            " strftime('%Y %m %d', DATETIME((ExitTimestampLocal)/ 1000, 'unixepoch')) exitDate,\n" +
            "    -- for joining with work visit on afternoon\n" +
            " CAST(STRFTIME('%w', DATETIME((ExitTimestampLocal)/ 1000, 'unixepoch')) AS INTEGER) as weekDay\n" +
            "FROM\n" +
            "    Visit v\n" +
            "INNER JOIN ClusteredVisits cv ON\n" +
            "    v.\"_id\" = cv.VisitId\n" +
            "WHERE\n" +
            "    cv.\"ClusterId\" = ?\n" +
            "    -- Change to home cluster id\n" +
            "    AND weekDay >= ? AND weekDay <= ?\n" +
            "    AND enterTimestamplocal >= 1514764800000 and enterTimestamplocal <= cast(strftime(\"%s\", 'now') as integer) * 1000\n" +
            "    and exitTimestamplocal >= 1514764800000 and exitTimestamplocal <= cast(strftime(\"%s\", 'now') as integer) * 1000 ),\n" +
            "rapidActivity as (\n" +
            "SELECT\n" +
            "    *\n" +
            "FROM\n" +
            "    Activity a\n" +
            "WHERE\n" +
            "    a.ActivityType NOT NULL\n" +
            "    AND a.ActivityType>2 ) ,\n" +
            "-- taking home departure based on cluster and a working days\n" +
            " workVisits as (\n" +
            "SELECT\n" +
            "    DATETIME((EnterTimestampLocal)/ 1000, 'unixepoch'),\n" +
            "    DATETIME((ExitTimestampLocal)/ 1000, 'unixepoch'),\n" +
            "    *,\n" +
            "    strftime('%Y %m %d', DATETIME((ExitTimestampLocal)/ 1000, 'unixepoch')) exitDate,\n" +
            "    -- for joining with home visit in morning\n" +
            " strftime('%Y %m %d', DATETIME((EnterTimestampLocal)/ 1000, 'unixepoch')) enterDate,\n" +
            "    -- for joining with home visit on afternoon\n" +
            " CAST(STRFTIME('%w', DATETIME((EnterTimestampLocal)/ 1000, 'unixepoch')) AS INTEGER) as weekDay\n" +
            "FROM\n" +
            "    Visit v\n" +
            "INNER JOIN ClusteredVisits cv ON\n" +
            "    v.\"_id\" = cv.VisitId\n" +
            "WHERE\n" +
            "    cv.\"ClusterId\" IN (?)\n" +
            "    -- Change to work cluster id\n" +
            "    AND weekDay >= ? AND weekDay <= ?\n" +
            "    AND enterTimestamplocal >= 1514764800000 and enterTimestamplocal <= cast(strftime(\"%s\", 'now') as integer) * 1000\n" +
            "    and exitTimestamplocal >= 1514764800000 and exitTimestamplocal <= cast(strftime(\"%s\", 'now') as integer) * 1000 ) ,\n" +
            "-- work time bounderies in local and UTC time ( duration will be calculated in UTC for accurancy )\n" +
            " workTimesPerDay as (\n" +
            "SELECT\n" +
            "    MAX(ExitTimestampLocal) exitWorkTimeLocal,\n" +
            "    MIN(EnterTimestampLocal) startWorkTimeLocal,\n" +
            "    MAX(ExitTimestamp) ExitWorkTimeUTC,\n" +
            "    MIN(EnterTimestamp) startWorkTimeUTC,\n" +
            "    enterDate\n" +
            "FROM\n" +
            "    workVisits\n" +
            "GROUP BY\n" +
            "    enterDate ) ,\n" +
            "-- Commute from home to work per day. Based on last home exit before first entering work\n" +
            " commuteHomeWork as (\n" +
            "SELECT\n" +
            "    STRFTIME('%s', DATETIME(MAX(hv.ExitTimestampLocal)/ 1000, 'unixepoch') )- STRFTIME('%s', DATE(MAX(hv.ExitTimestampLocal)/ 1000, 'unixepoch') ) exitHomeTimeLocal,\n" +
            "    STRFTIME('%s', DATETIME(MIN(startWorkTimeLocal)/ 1000, 'unixepoch')) -STRFTIME('%s', DATE(MIN(startWorkTimeLocal)/ 1000, 'unixepoch')) enterWorkTimeLocal,\n" +
            "    (\n" +
            "        SELECT a.ActivityType\n" +
            "    FROM\n" +
            "        rapidActivity a\n" +
            "    WHERE\n" +
            "        a.StartTimestampLocal < startWorkTimeLocal\n" +
            "        and a.StopTimestampLocal> hv.ExitTimestampLocal\n" +
            "    GROUP BY\n" +
            "        a.ActivityType\n" +
            "    ORDER BY\n" +
            "        SUM(StopTimestamp - StartTimestamp) desc\n" +
            "    LIMIT 2) activityType,\n" +
            "    (MIN(startWorkTimeUTC) - MAX(hv.ExitTimestamp) ) 'HomeWorkDuration' ,\n" +
            "    wt.enterDate\n" +
            "    -- for joining total commute per day\n" +
            "\n" +
            "    FROM homeVisits hv\n" +
            "INNER JOIN workTimesPerDay wt ON\n" +
            "    hv.exitDate = wt.enterDate\n" +
            "WHERE\n" +
            "    hv.ExitTimestampLocal<startWorkTimeLocal\n" +
            "GROUP BY\n" +
            "    wt.enterDate\n" +
            "order by\n" +
            "    enterWorkTimeLocal ) ,\n" +
            "-- Commute from work to home per day. Based on first home enter after last exiting work\n" +
            " commuteWorkHome as (\n" +
            "SELECT\n" +
            "    STRFTIME('%s', DATETIME( MAX(wt.exitWorkTimeLocal)/ 1000, 'unixepoch')) exitFullTime,\n" +
            "    STRFTIME('%s', DATETIME(MIN(hv.EnterTimestampLocal)/ 1000, 'unixepoch'))enterFullTime,\n" +
            "    STRFTIME('%s', DATETIME( MAX(wt.exitWorkTimeLocal)/ 1000, 'unixepoch')) - STRFTIME('%s', DATE( MAX(wt.exitWorkTimeLocal)/ 1000, 'unixepoch')) exitWorkTimeLocal,\n" +
            "    STRFTIME('%s', DATETIME(MIN(hv.EnterTimestampLocal)/ 1000, 'unixepoch')) - STRFTIME('%s', DATE(MIN(hv.EnterTimestampLocal)/ 1000, 'unixepoch')) enterHomeTimeLocal,\n" +
            "    (\n" +
            "        SELECT a.ActivityType\n" +
            "    FROM\n" +
            "        rapidActivity a\n" +
            "    WHERE\n" +
            "        a.StartTimestampLocal < hv.EnterTimestampLocal\n" +
            "        and a.StopTimestampLocal > wt.exitWorkTimeLocal\n" +
            "    GROUP BY\n" +
            "        a.ActivityType\n" +
            "    ORDER BY\n" +
            "        SUM(StopTimestamp - StartTimestamp) desc\n" +
            "    LIMIT 1) activityType,\n" +
            "    (MIN(hv.EnterTimestamp) - MAX(wt.ExitWorkTimeUTC) ) 'WorkHomeDuration' ,\n" +
            "    hv.enterDate\n" +
            "    -- for joining total commute per day\n" +
            "\n" +
            "    FROM workTimesPerDay wt\n" +
            "INNER JOIN homeVisits hv ON\n" +
            "    wt.enterDate = hv.enterDate\n" +
            "WHERE\n" +
            "    hv.EnterTimestampLocal > wt.exitWorkTimeLocal\n" +
            "GROUP BY\n" +
            "    hv.enterDate ) ,\n" +
            "-- joining both home-to-work and work-to-home Commute for total commutes  per day\n" +
            " totalCommutPerDay as (\n" +
            "SELECT\n" +
            "    *\n" +
            "FROM\n" +
            "    commuteHomeWork\n" +
            "INNER JOIN commuteWorkHome ON\n" +
            "    commuteWorkHome.enterDate = commuteHomeWork.enterDate )\n" +
            "-- median values for the user for all days in DB\n" +
            "-- strftime('%Y-%m-%d %H:%M',exitHomeTimeLocal,'unixepoch') --strftime('%Y-%m-%d %H:%M',enterWorkTimeLocal,'unixepoch')\n" +
            " SELECT\n" +
            "    (\n" +
            "        SELECT exitHomeTimeLocal*1000 exitHomeTimeLocal\n" +
            "    FROM\n" +
            "        commuteHomeWork\n" +
            "    WHERE\n" +
            "        exitHomeTimeLocal NOT NULL\n" +
            "        AND enterWorkTimeLocal NOT NULL\n" +
            "    ORDER BY\n" +
            "        exitHomeTimeLocal\n" +
            "    LIMIT 1 OFFSET (\n" +
            "        SELECT COUNT(*)\n" +
            "    FROM\n" +
            "        commuteHomeWork) / 2 ) as MedianExitHomeTimestampLocal,\n" +
            "    (\n" +
            "        SELECT enterWorkTimeLocal*1000 enterWorkTimeLocal\n" +
            "    FROM\n" +
            "        commuteHomeWork\n" +
            "    WHERE\n" +
            "        exitHomeTimeLocal NOT NULL\n" +
            "        AND enterWorkTimeLocal NOT NULL\n" +
            "    ORDER BY\n" +
            "        enterWorkTimeLocal\n" +
            "    LIMIT 1 OFFSET (\n" +
            "        SELECT COUNT(*)\n" +
            "    FROM\n" +
            "        commuteHomeWork) / 2 ) as MedianEnterWorkTimestampLocal,\n" +
            "    (\n" +
            "        SELECT `HomeWorkDuration`\n" +
            "    FROM\n" +
            "        commuteHomeWork\n" +
            "    ORDER BY\n" +
            "        `HomeWorkDuration`\n" +
            "    LIMIT 1 OFFSET (\n" +
            "        SELECT COUNT(*)\n" +
            "    FROM\n" +
            "        commuteHomeWork) / 2 ) as 'MedianHomeWorkDuration',\n" +
            "    (\n" +
            "        SELECT group_concat(act) activityType\n" +
            "    FROM\n" +
            "        (\n" +
            "            SELECT distinct activityType act\n" +
            "        FROM\n" +
            "            commuteHomeWork\n" +
            "        WHERE\n" +
            "            exitHomeTimeLocal NOT NULL\n" +
            "            AND enterWorkTimeLocal NOT NULL)) as HomeToWorkActivityType,\n" +
            "    -- FROM commuteHomeWork WHERE exitHomeTimeLocal NOT NULL AND enterWorkTimeLocal NOT NULL GROUP BY activityType  ) as HomeToWorkActivityType\n" +
            "    --strftime('%Y-%m-%d %H:%M',exitWorkTimeLocal,'unixepoch'),strftime('%Y-%m-%d %H:%M',enterHomeTimeLocal,'unixepoch')\n" +
            "(\n" +
            "        SELECT exitWorkTimeLocal*1000 exitWorkTimeLocal\n" +
            "    FROM\n" +
            "        commuteWorkHome\n" +
            "    ORDER BY\n" +
            "        exitWorkTimeLocal\n" +
            "    LIMIT 1 OFFSET (\n" +
            "        SELECT COUNT(*)\n" +
            "    FROM\n" +
            "        commuteWorkHome) / 2 ) as MedianExitWorkTimestampLocal,\n" +
            "    (\n" +
            "        SELECT enterHomeTimeLocal*1000 enterHomeTimeLocal\n" +
            "    FROM\n" +
            "        commuteWorkHome\n" +
            "    ORDER BY\n" +
            "        enterHomeTimeLocal\n" +
            "    LIMIT 1 OFFSET (\n" +
            "        SELECT COUNT(*)\n" +
            "    FROM\n" +
            "        commuteWorkHome) / 2 ) as MedianEnterHomeTimestampLocal,\n" +
            "    (\n" +
            "        SELECT `WorkHomeDuration`\n" +
            "    FROM\n" +
            "        commuteWorkHome\n" +
            "    ORDER BY\n" +
            "        `WorkHomeDuration`\n" +
            "    LIMIT 1 OFFSET (\n" +
            "        SELECT COUNT(*)\n" +
            "    FROM\n" +
            "        commuteWorkHome) / 2 ) as 'MedianWorkHomeDuration',\n" +
            "    (\n" +
            "        SELECT group_concat(act) activityType\n" +
            "    FROM\n" +
            "        (\n" +
            "            SELECT distinct activityType act\n" +
            "        FROM\n" +
            "            commuteWorkHome\n" +
            "        WHERE\n" +
            "            enterHomeTimeLocal NOT NULL\n" +
            "            AND exitWorkTimeLocal NOT NULL )) as WorkToHomeActivityType,\n" +
            "    (\n" +
            "        SELECT HomeWorkDuration + WorkHomeDuration\n" +
            "    FROM\n" +
            "        totalCommutPerDay\n" +
            "    ORDER BY\n" +
            "        HomeWorkDuration + WorkHomeDuration\n" +
            "    LIMIT 1 OFFSET (\n" +
            "        SELECT COUNT(*)\n" +
            "    FROM\n" +
            "        totalCommutPerDay) / 2 ) as 'MedianDailyCommute'";

    /**
     * Distance criteria, whose bands match the 20 and 50 thresholds tested in updateInnerState.
     */
    private static final String MINIMAL_COMMUTER_DISTANCE_CRITERIA = "Because you travel on average 0-20 km per commute";
    private static final String COMMUTER_DISTANCE_CRITERIA = "Because you travel on average 21-50 km per commute";
    private static final String HEAVY_COMMUTER_DISTANCE_CRITERIA = "Because you travel on average 51+ km per commute";

    /**
     * Time criteria, whose bands match the 1,800,000 ms and 3,600,000 ms thresholds on the
     * per-commute duration.
     */
    private static final String MINIMAL_COMMUTER_TIME_CRITERIA = "Because you spend up to 30 minutes per commute";
    private static final String COMMUTER_TIME_CRITERIA = "Because you spend 31-60 minutes per commute";
    private static final String HEAVY_COMMUTER_TIME_CRITERIA = "Because you spend over 60 minutes per commute";

    /**
     * Sentences returned by getAdditionalInfoString; each names a travel mode and the reason given
     * for it.
     */
    private static final String ADDITIONAL_INFO_UNKNOWN = "Other - Unknown Commuter (Maybe by Public Transport or private or other) - Because you are using public transport";
    private static final String ADDITIONAL_INFO_CAR = "Car - Because you are using a vehicle ( more than <=60) ";
    private static final String ADDITIONAL_INFO_CYCLING = "Cycling - Because you are commuting by cycling ( more then 45 minutes weekly)";
    private static final String ADDITIONAL_INFO_PUBLIC = "Public - Because you are using public transport";
    private static final String ADDITIONAL_INFO_WALKING = "Walking - Because you are commuting by walking ( more then 25 minutes daily at average)";


    /**
     * Score labels, one per tier; the tier chosen in updateInnerState decides which one is stored
     * in mScore.
     */
    private static final String MINIMAL_COMMUTER_SCORE = "Minimal Commuter";
    private static final String COMMUTER_SCORE = "Commuter";
    private static final String HEAVY_COMMUTER_SCORE = "Heavy Commuter";

    /**
     * JSON keys under which addSpecificProfileData adds this profile's extra fields to the base
     * object.
     */
    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";
    private static final String ACTIVITIES_KEY = "Activities";
    private static final String DISTANCE_KEY = "Distance";
    private static final String DURATION_KEY = "Duration";

    /**
     * Grades paired with the three tiers, so a heavier tier always gives a higher grade.
     */
    private static final int MINIMAL_COMMUTER_GRADE = 33;
    private static final int COMMUTER_GRADE = 66;
    private static final int HEAVY_COMMUTER_GRADE = 100;


    /**
     * Multiplier applied to the home-to-office result of Utils.distance; a result of 15 becomes
     * 21, which falls in the 21-50 band.
     */
    private static final double COMMUTE_DISTANCE_HEURISTICS = 1.4;

    /**
     * Holds one of the three score labels once updateInnerState has run.
     */
    private String mScore = "";
    /**
     * After updateInnerState this holds exactly two sentences: the distance one first, then the
     * time one.
     */
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    /**
     * Display names of the home-to-work travel modes, in the order group_concat returned their
     * codes.
     */
    private final List<String> mActivities = new ArrayList<>();
    /**
     * Estimated commute distance, compared with the km bands; it stays 0 when no query row was
     * read.
     */
    private double mDistance;
    /**
     * Per-commute duration in milliseconds, set to half of the median daily round trip.
     */
    private long mDuration;
    private int mGrade;

    /**
     * Returns null without touching the stored fields when there is no home cluster or the office
     * list is empty, because the query needs both. A query that fails or returns no row still
     * produces a result, scored as a minimal commuter, because distance and duration stay at 0.
     */
    @Override
    public JSONObject generate() {
        HomeOfficeClusterCalculator.ClusterData homeClusterData = mProfileState.getHomeCluster();
        List<HomeOfficeClusterCalculator.ClusterData> officeClustersData = mProfileState.getOfficeClusters();
        if (homeClusterData != null && !officeClustersData.isEmpty()) {
            long homeClusterId = homeClusterData.clusterId;
            // The number of office ids decides how many placeholders commuterRequest puts into the
            // IN list.
            List<Long> officeClustersId = HomeOfficeClusterCalculator.extractAllId(officeClustersData);
            CommuterData commuterData = commuterRequest(homeClusterId, officeClustersId);
            // Must run before super.generate, because getScore, getCriteria, getGrade and
            // addSpecificProfileData read the fields it sets.
            updateInnerState(homeClusterData, officeClustersData, commuterData);
            return super.generate();
        }
        return null;
    }

    @NonNull
    @Override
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
     * Copies both lists into JSON arrays in their current order, so an empty list becomes an empty
     * array; distance is the km estimate and duration is in milliseconds.
     */
    @Override
    protected void addSpecificProfileData(JSONObject baseData) throws JSONException {
        JSONArray additionalInfo = new JSONArray();
        for (String data : mAdditionalInfo) {
            additionalInfo.put(data);
        }

        JSONArray activities = new JSONArray();
        for (String data : mActivities) {
            activities.put(data);
        }

        baseData.put(ADDITIONAL_INFO_KEY, additionalInfo);
        baseData.put(ACTIVITIES_KEY, activities);
        baseData.put(DISTANCE_KEY, mDistance);
        baseData.put(DURATION_KEY, mDuration);
    }

    /**
     * Returns the single row of medians, or null when the query throws an SQLException or returns
     * no row; the cursor is closed in every case.
     */
    private CommuterData commuterRequest(long homeClusterId, List<Long> officeClustersId) {
        Cursor cursor = null;
        CommuterData commuterData = null;
        try {
            // The argument array must follow the placeholder order in COMMUTER_REQUEST. Each office
            // id takes a placeholder of its own in the "IN (?)" list.
            List<String> args = new ArrayList<>(Arrays.asList(String.valueOf(homeClusterId), String.valueOf(mProfileState.getFirstWorkingDay()), String.valueOf(mProfileState.getLastWorkingDay())));
            // Example with offices 7 and 9: the list becomes IN (?, ?) and args end up as home id,
            // first day, last day, 7, 9, first day, last day.
            String[] officePlaceholders = new String[officeClustersId.size()];
            for (int i = 0; i < officePlaceholders.length; i++) {
                officePlaceholders[i] = "?";
                args.add(String.valueOf(officeClustersId.get(i)));
            }
            // These two values fill the weekday range of the work-visit CTE, which comes after the
            // IN list in the statement text.
            args.add(String.valueOf(mProfileState.getFirstWorkingDay()));
            args.add(String.valueOf(mProfileState.getLastWorkingDay()));
            // The replace relies on "IN (?)" appearing only once in the query text, at the
            // office-cluster filter; adding that literal anywhere else would shift the
            // placeholders.
            cursor = mProfileState.getDb().rawQuery(COMMUTER_REQUEST.replace("IN (?)", "IN (" + TextUtils.join(", ", officePlaceholders) + ")"),
                    args.toArray(new String[0]));
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read; the final SELECT has no FROM clause, so it yields
                // one row of scalar subquery results.
                cursor.moveToFirst();
                commuterData = new CommuterData(cursor);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return commuterData;
    }

    /**
     * Resets every field first so that a repeated generate neither keeps old values nor appends to
     * old lists, then derives the distance and time tiers.
     */
    private void updateInnerState(HomeOfficeClusterCalculator.ClusterData homeClusterData, List<HomeOfficeClusterCalculator.ClusterData> officeClustersData, CommuterData commuterData) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mActivities.clear();
        mDistance = 0;
        mDuration = 0;
        mGrade = 0;

        List<String> homeToWorkAdditionalInfo = new ArrayList<>();
        List<String> homeToWorkActivityType = new ArrayList<>();

        if (commuterData != null) {
            // medianDailyCommute is the median of both legs summed per day, so halving it gives a
            // figure per commute: 5,400,000 ms becomes 2,700,000 ms (45 minutes), the 31-60 minute
            // band.
            mDuration = commuterData.medianDailyCommute / 2;
            // Only the first office cluster is used for distance, so the order returned by
            // getOfficeClusters decides which office counts.
            HomeOfficeClusterCalculator.ClusterData primaryOfficePlace = officeClustersData.get(0);
            double distance = COMMUTE_DISTANCE_HEURISTICS * Utils.distance(homeClusterData.latitude, homeClusterData.longitude, primaryOfficePlace.latitude, primaryOfficePlace.longitude, "K");

            // mDistance was just reset to 0, so this keeps any positive estimate and leaves 0
            // otherwise.
            if (distance > mDistance) {
                mDistance = distance;
            }
            // Example: the string "4,16" gives the names Car and Walking.
            homeToWorkActivityType = splitActivities(commuterData.homeToWorkActivityType);
        }

        // Local tier numbers, ordered so that Math.max picks the heavier tier.
        final int MINIMAL_COMMUTER = 1;
        final int COMMUTER = 2;
        final int HEAVY_COMMUTER = 3;

        mActivities.addAll(homeToWorkActivityType);
        mAdditionalInfo.addAll(homeToWorkAdditionalInfo);

        int scoreByDistance;
        // A distance of exactly 20 is still minimal and exactly 50 is still commuter, because both
        // bounds are inclusive.
        if (mDistance <= 20) {
            scoreByDistance = MINIMAL_COMMUTER;
            mCriteria.add(MINIMAL_COMMUTER_DISTANCE_CRITERIA);

        } else if (mDistance <= 50) {
            scoreByDistance = COMMUTER;
            mCriteria.add(COMMUTER_DISTANCE_CRITERIA);
        } else {
            scoreByDistance = HEAVY_COMMUTER;
            mCriteria.add(HEAVY_COMMUTER_DISTANCE_CRITERIA);
        }

        int scoreByTime;
        // 1,800,000 ms is 30 minutes and 3,600,000 ms is 60 minutes; the bounds are inclusive, so
        // exactly 30 minutes is still minimal.
        if (mDuration <= 1800000) {
            scoreByTime = MINIMAL_COMMUTER;
            mCriteria.add(MINIMAL_COMMUTER_TIME_CRITERIA);
        } else if (mDuration <= 3600000) {
            scoreByTime = COMMUTER;
            mCriteria.add(COMMUTER_TIME_CRITERIA);
        } else {
            scoreByTime = HEAVY_COMMUTER;
            mCriteria.add(HEAVY_COMMUTER_TIME_CRITERIA);

        }

        // The heavier tier wins: 10 km (tier 1) with a 70-minute commute (tier 3) gives Heavy
        // Commuter with grade 100.
        int score = Math.max(scoreByDistance, scoreByTime);

        switch (score) {
            case MINIMAL_COMMUTER:
                mScore = MINIMAL_COMMUTER_SCORE;
                mGrade = MINIMAL_COMMUTER_GRADE;
                break;
            case COMMUTER:
                mScore = COMMUTER_SCORE;
                mGrade = COMMUTER_GRADE;
                break;
            case HEAVY_COMMUTER:
                mScore = HEAVY_COMMUTER_SCORE;
                mGrade = HEAVY_COMMUTER_GRADE;
                break;
            default:
                break;

        }

    }

    /**
     * Copies the query's single row, looking each value up by an alias from the final SELECT;
     * renaming an alias there without changing the matching constant here breaks the lookup.
     */
    private static class CommuterData {
        private static final String COLUMN_MEDIAN_EXIT_HOME_TIMESTAMP_LOCAL = "MedianExitHomeTimestampLocal";
        private static final String COLUMN_MEDIAN_ENTER_WORK_TIMESTAMP_LOCAL = "MedianEnterWorkTimestampLocal";
        private static final String COLUMN_MEDIAN_HOME_WORK_DURATION = "MedianHomeWorkDuration";
        private static final String COLUMN_HOME_TO_WORK_ACTIVITY_TYPE = "HomeToWorkActivityType";
        private static final String COLUMN_MEDIAN_EXIT_WORK_TIMESTAMP_LOCAL = "MedianExitWorkTimestampLocal";
        private static final String COLUMN_MEDIAN_ENTER_HOME_TIMESTAMP_LOCAL = "MedianEnterHomeTimestampLocal";
        private static final String COLUMN_MEDIAN_WORK_HOME_DURATION = "MedianWorkHomeDuration";
        private static final String COLUMN_WORK_TO_HOME_ACTIVITY_TYPE = "WorkToHomeActivityType";
        private static final String COLUMN_MEDIAN_DAILY_COMMUTE = "MedianDailyCommute";


        /**
         * These four times of day are milliseconds since local midnight, computed as seconds past
         * the date times 1000; a departure at 07:45 reads as 27,900,000.
         */
        private final long medianExitHomeTimestampLocal;
        private final long medianEnterWorkTimestampLocal;
        /**
         * Leg durations in milliseconds, taken from differences between the non-local timestamps.
         */
        private final long medianHomeWorkDuration;
        /**
         * Comma-separated distinct activity codes, each the type above 2 with the most time
         * overlapping a day's trip window; it is null when no day qualified.
         */
        private final String homeToWorkActivityType;
        private final long medianExitWorkTimestampLocal;
        private final long medianEnterHomeTimestampLocal;
        private final long medianWorkHomeDuration;
        private final String workToHomeActivityType;
        /**
         * Median of the two leg durations summed per day, counting only days that have both legs.
         */
        private final long medianDailyCommute;

        /**
         * Expects the cursor to be positioned on the row already.
         */
        CommuterData(Cursor cursor) {
            medianExitHomeTimestampLocal = cursor.getLong(cursor.getColumnIndex(COLUMN_MEDIAN_EXIT_HOME_TIMESTAMP_LOCAL));
            medianEnterWorkTimestampLocal = cursor.getLong(cursor.getColumnIndex(COLUMN_MEDIAN_ENTER_WORK_TIMESTAMP_LOCAL));
            medianHomeWorkDuration = cursor.getLong(cursor.getColumnIndex(COLUMN_MEDIAN_HOME_WORK_DURATION));
            homeToWorkActivityType = cursor.getString(cursor.getColumnIndex(COLUMN_HOME_TO_WORK_ACTIVITY_TYPE));
            medianExitWorkTimestampLocal = cursor.getLong(cursor.getColumnIndex(COLUMN_MEDIAN_EXIT_WORK_TIMESTAMP_LOCAL));
            medianEnterHomeTimestampLocal = cursor.getLong(cursor.getColumnIndex(COLUMN_MEDIAN_ENTER_HOME_TIMESTAMP_LOCAL));
            medianWorkHomeDuration = cursor.getLong(cursor.getColumnIndex(COLUMN_MEDIAN_WORK_HOME_DURATION));
            workToHomeActivityType = cursor.getString(cursor.getColumnIndex(COLUMN_WORK_TO_HOME_ACTIVITY_TYPE));
            medianDailyCommute = cursor.getLong(cursor.getColumnIndex(COLUMN_MEDIAN_DAILY_COMMUTE));
        }

    }

    /**
     * Turns the comma-separated codes from group_concat into display names, and a null input gives
     * an empty list; group_concat's default separator is a bare comma, so the parts need no
     * trimming.
     */
    private List<String> splitActivities(String activities) {
        List<String> splitActivities = new ArrayList<>();
        if (activities != null) {
            String[] actArr = activities.split(",");
            for (String activity : actArr) {
                splitActivities.add(getActivityTypeString(activity));
            }
        }
        return splitActivities;
    }

    /**
     * Matches the code as text, so "4" gives Car while "4.0" or " 4" falls through to Other; code
     * 2 gives an empty name.
     */
    private String getActivityTypeString(String activityType) {
        switch (activityType) {
            case "2":
                return "";
            case "4":
                return "Car";
            case "8":
                return "Cycling";
            case "16":
                return "Walking";
            case "32":
                return "Running";
            case "64":
                return "Sleeping";
            default:
                return "Other";
        }
    }

    /**
     * Takes the code as an int, unlike getActivityTypeString; 4, 8 and 16 have their own sentences
     * and any other value gets the unknown one.
     */
    private String getAdditionalInfoString(int activityType) {

        switch (activityType) {
            case 4:
                return ADDITIONAL_INFO_CAR;
            case 8:
                return ADDITIONAL_INFO_CYCLING;
            case 16:
                return ADDITIONAL_INFO_WALKING;
            default:
                return ADDITIONAL_INFO_UNKNOWN;

        }
    }
}
