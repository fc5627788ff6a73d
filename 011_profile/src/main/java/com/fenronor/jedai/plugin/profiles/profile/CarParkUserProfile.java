/*
 * Rates how often the user parks in car parks, based on the busiest calendar month of parking
 * visits made while driving. generate takes the home cluster id and the office cluster ids from
 * ProfileState, falling back to 0 values. carParkUserRequest expands those ids into bound
 * arguments for CAR_PARK_USER_REQUEST, so visits in those clusters are left out. updateInnerState
 * maps the resulting monthly maximum to one of four bands, and BaseProfile.generate reads the
 * stored score, grade and criterion into JSON.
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

public class CarParkUserProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Car Park User";

    /**
     * commuteVisits joins each visit to its cluster and POI, drops the home cluster (the first ?)
     * and the office clusters (the NOT IN list), and keeps visits with a POI type whose entry and
     * exit fall between a fixed lower bound and now. parkingVisits keeps those with subtype
     * 'parking' whose entry lies inside an activity of type 4 with vehicle type 2, and GROUP BY
     * cv._id counts a visit once even when several activities overlap it. sumVisit counts visits
     * per year-month of local entry time, and the final row is the largest monthly count.
     */
    private final String CAR_PARK_USER_REQUEST = "WITH commuteVisits as (\n" +
            "SELECT\n" +
            "lower(vp.Type)                                      mainType,\n" +
            "lower(vp.subtype)                                     subType,\n" +
            "v.*,\n" +
            "vp.*\n" +
            "FROM Visit v INNER JOIN ClusteredVisits cv ON v._id = cv.VisitId\n" +
            "INNER JOIN VisitedPois vp ON v.PoiId = vp._id\n" +
            "WHERE\n" +
            "cv.\"ClusterId\" <> ? AND cv.\"ClusterId\" NOT IN (?) \n" +
            "\n" +
            "AND v.enterTimestamplocal>=1514764800000 and v.enterTimestamplocal<=cast(strftime(\"%s\", 'now') as integer) * 1000\n" +
            "AND v.exitTimestamplocal>=1514764800000 and v.exitTimestamplocal<=cast(strftime(\"%s\", 'now') as integer) * 1000\n" +
            "AND vp.Type NOT NULL\n" +
            "\n" +
            ")\n" +
            ", parkingVisits as (\n" +
            "SELECT 'parking' mainType, cv.subType subType,  EnterTimestamp,EnterTimestampLocal FROM\n" +
            "commuteVisits cv , Activity a\n" +
            "WHERE  subType ='parking'\n" +
            "AND a.ActivityType = 4 and VehicleType = 2 -- riding IN_CAR\n" +
            "AND cv.EnterTimestamp>=a.StartTimestamp AND cv.EnterTimestamp<=a.StopTimestamp\n" +
            "\n" +
            "GROUP BY cv._id\n" +
            ")\n" +
            ", sumVisit as (\n" +
            "SELECT STRFTIME('%Y%m', DATETIME (pv.EnterTimestampLocal/1000, 'unixepoch')) month, mainType, subType, count(*) cnt FROM parkingVisits pv\n" +
            "GROUP BY month, mainType\n" +
            ")\n" +
            ",firstActivityTime as ( -- Find number of days corresponding to earliest event time that is 16 weeks ago\n" +
            "    SELECT min(16, cast((strftime('%J','now') - strftime('%J',min(StartTimestamp) / 1000,'unixepoch')) / 7 as int)) as maxWeeks\n" +
            "    from Activity\n" +
            "    where\n" +
            "        StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and  -- 16 weeks\n" +
            "        StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000 -- 16 weeks\n" +
            "    )\n" +
            "\n" +
            "SELECT MAX(cnt) countVisit\n" +
            "FROM sumVisit";

    /**
     * One criterion text per band; the empty text for the none band still yields a one-element
     * criteria array.
     */
    private static final String NONE_PARKING_CRITERIA = "";
    private static final String SELDOM_PARKING_CRITERIA = "Because you park in car parks only 1-3 times a month";
    private static final String OCCASIONAL_PARKING_CRITERIA = "Because you park in car parks 4-8 times a month";
    private static final String FREQUENT_PARKING_CRITERIA = "Because you park in car parks 8+ times a month";

    private static final String NONE_SCORE = "Not a Car Park User";
    private static final String SELDOM_SCORE = "Seldom ";
    private static final String OCCASIONAL_SCORE = "Occasional";
    private static final String FREQUENT_SCORE = "Frequent";

    /**
     * The grades spread the four bands evenly from 0 to 100.
     */
    private static final int NONE_GRADE = 0;
    private static final int SELDOM_GRADE = 33;
    private static final int OCCASIONAL_GRADE = 66;
    private static final int FREQUENT_GRADE = 100;

    /**
     * Holds the busiest month's count from the current cursor row; the caller must have moved the
     * cursor to the first row.
     */
    private static class CarParkUserData {
        private final static String COLUMN_COUNT = "countVisit";

        private final int count;

        CarParkUserData(Cursor cursor) {
            count = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT));
        }
    }

    /**
     * Result state rewritten by updateInnerState on each generate and read by the base class
     * through the getters.
     */
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private int mGrade;


    @Override
    public JSONObject generate() {

        HomeOfficeClusterCalculator.ClusterData homeClusterData = mProfileState.getHomeCluster();
        List<HomeOfficeClusterCalculator.ClusterData> officeClustersData = mProfileState.getOfficeClusters();
        // No home cluster gives id 0, and a null or empty office list becomes [0], so the NOT IN
        // list always gets at least one placeholder.
        long homeClusterId = homeClusterData == null ? 0 : homeClusterData.clusterId;
        List<Long> officeClustersId = officeClustersData == null || officeClustersData.isEmpty()
                ? Collections.singletonList(0L)
                : HomeOfficeClusterCalculator.extractAllId(officeClustersData);

        CarParkUserData carParkUserData = carParkUserRequest(homeClusterId, officeClustersId);
        updateInnerState(carParkUserData);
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
    protected void addSpecificProfileData(JSONObject baseData) throws JSONException {

    }


    /**
     * Returns null when no row comes back or an SQLException is caught; the finally block closes
     * the cursor either way.
     */
    @Nullable
    private CarParkUserData carParkUserRequest(long homeClusterId, List<Long> officeClustersId) {
        CarParkUserData carParkUserData = null;

        Cursor cursor = null;
        try {
            // Arguments follow the placeholder order in the SQL: the home id binds to the first ?,
            // then one ? follows for each office id.
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(homeClusterId));
            StringBuilder placeholders = new StringBuilder();
            for (Long id : officeClustersId) {
                if (placeholders.length() > 0) {
                    placeholders.append(", ");
                }
                placeholders.append('?');
                args.add(String.valueOf(id));
            }
            // Rewrites the single NOT IN placeholder into one placeholder per office id. For home
            // 7 and offices [3, 5], the clause becomes NOT IN (?, ?) and the arguments are ["7",
            // "3", "5"].
            String query = CAR_PARK_USER_REQUEST.replace("NOT IN (?)", "NOT IN (" + placeholders + ")");
            cursor = mProfileState.getDb().rawQuery(query, args.toArray(new String[0]));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                carParkUserData = new CarParkUserData(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return carParkUserData;
    }

    private void updateInnerState(CarParkUserData carParkUserData) {
        final int NONE = 1;
        final int SELDOM = 2;
        final int OCCASIONAL = 3;
        final int FREQUENT = 4;

        // State is reset before the count is mapped; a null result counts as 0 visits.
        mScore = "";
        mCriteria.clear();
        mGrade = NONE_GRADE;

        int parkingCount = 0;
        if (carParkUserData != null) {
            parkingCount = carParkUserData.count;
        }

        // Bands by the busiest month: 0 gives Not a Car Park User (grade 0), 1–3 gives Seldom
        // (33), 4–8 gives Occasional (66), and anything above 8 gives Frequent (100). For example,
        // 8 visits in the peak month gives grade 66 and 9 gives 100.
        if (parkingCount == 0) {
            mScore = NONE_SCORE;
            mGrade = NONE_GRADE;
            mCriteria.add(NONE_PARKING_CRITERIA);

        }
        else if (parkingCount >= 1 && parkingCount <= 3) {
            mCriteria.add(SELDOM_PARKING_CRITERIA);
            mScore = SELDOM_SCORE;
            mGrade = SELDOM_GRADE;
        }
        else if (parkingCount <= 8) {
            mScore = OCCASIONAL_SCORE;
            mGrade = OCCASIONAL_GRADE;
            mCriteria.add(OCCASIONAL_PARKING_CRITERIA);
        }
        else {
            mScore = FREQUENT_SCORE;
            mGrade = FREQUENT_GRADE;
            mCriteria.add(FREQUENT_PARKING_CRITERIA);
        }
    }
}
