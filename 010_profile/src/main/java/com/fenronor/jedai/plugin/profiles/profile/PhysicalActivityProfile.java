/*
 * Rates how physically active the user is, using recorded activities, step counts and place visits
 * in the local database. generate() reads the home and office clusters from the shared profile
 * state. It runs one SQL query that returns five weekly medians and copies them into the instance
 * fields through updateInnerState. It then calls the base class, and the hooks overridden here
 * read those fields back as the score, criteria, grade and extra JSON. Every field is reset on
 * each run, so the hooks always report the latest generate() call.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalActivityProfile extends BaseProfile {

    //NOT_TRANSLATABLE
    public static final String PROFILE_NAME = "Physical Activity";

    /**
     * Produces one row of five weekly medians over a fixed lookback window ending now. weekNum
     * counts whole weeks back from today, with 0 for the latest seven days, and maxWeeks is the
     * span back to the earliest Activity row (Visit row for gym); weeks at or beyond it are
     * dropped. Each median counts weeks with no rows as zero. For example, with maxWeeks 10 and 7
     * non-empty weeks, OFFSET 10/2 - (10 - 7) = 2 picks the third smallest count, which is
     * position 5 of all ten weeks. With fewer than 5 non-empty weeks, that position falls on a
     * zero week, so 0 is returned.
     */
    private final String NUMBER_OF_DAYS_REQUEST =
            "with firstActivityTime as (" +
                    "     SELECT cast((strftime('%J','now') - strftime('%J',min(StartTimestamp) / 1000,'unixepoch')) / 7 as int) as maxWeeks, min(StartTimeStamp) as startTime" +
                    "     from Activity" +
                    "     where" +
                    "         StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and " +
                    "         StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000" +
                    "     )," +
                    "     " +
                    "     firstVisitTime as (" +
                    "     SELECT cast((strftime('%J','now') - strftime('%J',min(EnterTimestamp) / 1000,'unixepoch')) / 7 as int) as maxWeeks,            min(EnterTimeStamp) as startTime" +
                    "     from Visit" +
                    "     where" +
                    "         EnterTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and EnterTimestamp<=strftime('%s','now') * 1000 and " +
                    "         ExitTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and ExitTimestamp<=strftime('%s','now') * 1000" +
                    "     )," +
                    "     " +
                    "     CyclingDays as (" +
                    "     select " +
                    "            cast((strftime('%J','now') - strftime('%J',StartTimestamp / 1000,'unixepoch')) / 7 as int) weekNum," +
                    "            cast(strftime(\"%w\", datetime(StartTimestamp / 1000,'unixepoch')) as int) weekDay," +
                    "            sum(StopTimestamp - StartTimestamp) Duration from Activity" +
                    "     where (StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and " +
                    "            StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000 and" +
                    "            ActivityType = 8 AND (StopTimestamp - StartTimestamp) >= ?*60*1000)" +
                    "     group by weekNum, weekDay" +
                    "     having weekNum < (select maxWeeks from firstActivityTime)" +
                    "     )," +
                    "     " +
                    "     RunningDays as (" +
                    "     select " +
                    "            cast((strftime('%J','now') - strftime('%J',StartTimestamp / 1000,'unixepoch')) / 7 as int) weekNum," +
                    "            cast(strftime(\"%w\", datetime(StartTimestamp / 1000,'unixepoch')) as int) weekDay," +
                    "            StopTimestamp - StartTimestamp Duration from Activity" +
                    "     where (StartTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StartTimestamp<=strftime('%s','now') * 1000 and " +
                    "            StopTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and StopTimestamp<=strftime('%s','now') * 1000 and" +
                    "            ActivityType = 32 AND Duration >= ?*60*1000)" +
                    "     group by weekNum, weekDay" +
                    "     having weekNum < (select maxWeeks from firstActivityTime)" +
                    "     )," +
                    "     " +
                    "     StepCount as (" +
                    "     select cast((strftime('%J','now') - strftime('%J',LocationTime / 1000,'unixepoch')) / 7 as int) weekNum," +
                    "            cast(strftime(\"%w\", datetime(LocationTime / 1000,'unixepoch')) as int) weekDay," +
                    "            sum(DeltaStepsCounted) stepsPerDay" +
                    "     from Location" +
                    "     where LocationTime>=(strftime('%s','now') * 1000 - 9676800000) and LocationTime<=strftime('%s','now') * 1000 " +
                    "     group by 1,2" +
                    "     having weekNum < (select maxWeeks from firstActivityTime) and stepsPerDay >= 7000" +
                    "     )," +
                    "     " +
                    "     NumOfWalkingDays as (" +
                    "     select weekNum, count(*) NumOfTimes from StepCount" +
                    "     group by 1" +
                    "     )," +
                    "     " +
                    "     WalkingDaysMedian as (" +
                    "     select " +
                    "        case when (select count(*) from NumOfWalkingDays) < (select maxWeeks / 2 from firstActivityTime) then 0" +
                    "        else (" +
                    "          select NumOfTimes from NumOfWalkingDays" +
                    "          order by NumOfTimes" +
                    "          LIMIT 1" +
                    "                OFFSET (SELECT maxWeeks" +
                    "                        FROM firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from NumOfWalkingDays)))" +
                    "        end as Median" +
                    "     )," +
                    "     " +
                    "     NumOfRunningDays as (" +
                    "     select weekNum, count(*) as NumOfTimes" +
                    "     from RunningDays" +
                    "     group by weekNum" +
                    "     )," +
                    "     " +
                    "     NumOfCyclingDays as (" +
                    "     select weekNum, count(*) as NumOfTimes" +
                    "     from CyclingDays" +
                    "     group by weekNum" +
                    "     )," +
                    "     " +
                    "     MedianCycling as (" +
                    "     select " +
                    "            case when (select count(*) from NumOfCyclingDays) < (select maxWeeks / 2 from firstActivityTime) then 0" +
                    "                 else (" +
                    "                      select NumOfTimes from NumOfCyclingDays" +
                    "                      order by NumOfTimes" +
                    "                      LIMIT 1" +
                    "                            OFFSET (SELECT maxWeeks" +
                    "                                    FROM firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from NumOfCyclingDays)))" +
                    "                end as Median" +
                    "     )" +
                    "     ,MedianRunning as (" +
                    "     select case when (select count(*) from NumOfRunningDays) < (select maxWeeks / 2 from firstActivityTime) then 0" +
                    "                 else (" +
                    "                      select NumOfTimes from NumOfRunningDays" +
                    "                      order by NumOfTimes" +
                    "                      LIMIT 1" +
                    "                            OFFSET (SELECT maxWeeks" +
                    "                                    FROM firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from NumOfRunningDays)))" +
                    "                end as Median" +
                    "     )" +
                    "     , GymVisitDays as (" +
                    "     select " +
                    "            cast((strftime('%J','now') - strftime('%J',EnterTimestamp / 1000,'unixepoch')) / 7 as int) weekNum," +
                    "            cast(strftime(\"%w\", datetime(EnterTimestamp / 1000,'unixepoch')) as int) weekDay," +
                    "            ExitTimestamp - EnterTimestamp Duration" +
                    "     from Visit v" +
                    "            INNER JOIN ClusteredVisits cv ON v._id = cv.VisitId" +
                    "            INNER JOIN VisitedPois vp ON v.PoiId = vp._id" +
                    "     WHERE " +
                    "         cv.\"ClusterId\" <> ? AND cv.\"ClusterId\" NOT IN ( ? )" +
                    "       AND EnterTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and EnterTimestamp<=strftime('%s','now') * 1000" +
                    "       AND ExitTimestamp>=(strftime('%s','now') * 1000 - 9676800000) and ExitTimestamp<=strftime('%s','now') * 1000" +
                    "       AND vp.Type NOT NULL AND (ExitTimestamp - EnterTimestamp) > ?*60*1000" +
                    "       AND ( lower(vp.Type) = 'gym' OR lower(vp. Subtype)='sportscentre')" +
                    "     group by weekNum, weekDay" +
                    "     having weekNum < (select maxWeeks from firstVisitTime)" +
                    "     )," +
                    "     " +
                    "     GymPerWeekVisits as (" +
                    "     select weekNum, count(*) NumOfTimes" +
                    "     from GymVisitDays" +
                    "     group by 1" +
                    "     )," +
                    "     " +
                    "     GymMedianVisits as (" +
                    "     select case when (select count(*) from GymPerWeekVisits) < (select maxWeeks / 2 from firstVisitTime) then 0" +
                    "                 else (" +
                    "                      select NumOfTimes from GymPerWeekVisits" +
                    "                      order by NumOfTimes" +
                    "                      LIMIT 1" +
                    "                            OFFSET (SELECT maxWeeks" +
                    "                                    FROM firstVisitTime) / 2 - ((select maxWeeks from firstVisitTime) - (select count(*) from GymPerWeekVisits)))" +
                    "                end as GymVisits" +
                    "     )," +
                    "     " +
                    "     ActivitiesPerWeek as (" +
                    "     select weekNum, count(weekDay) NumOfTimes from " +
                    "        (select weekNum, weekDay" +
                    "         from (select weekNum, weekDay from RunningDays" +
                    "               union" +
                    "               select weekNum, weekDay from CyclingDays" +
                    "               union" +
                    "               select weekNum, weekDay from StepCount " +
                    "               union" +
                    "               select weekNum, weekDay from GymVisitDays)" +
                    "         group by 1, 2)" +
                    "     group by weekNum" +
                    "     )," +
                    "     " +
                    "     ActivitiesPerWeekMedian as (" +
                    "     select " +
                    "            case when (select count(*) from ActivitiesPerWeek) < (select maxWeeks / 2 from firstActivityTime) then 0" +
                    "                 else (" +
                    "                      select NumOfTimes from ActivitiesPerWeek" +
                    "                      order by NumOfTimes" +
                    "                      LIMIT 1" +
                    "                            OFFSET (SELECT maxWeeks" +
                    "                                    FROM firstActivityTime) / 2 - ((select maxWeeks from firstActivityTime) - (select count(*) from ActivitiesPerWeek)))" +
                    "                end as Median" +
                    "     )" +
                    " select (select Median from MedianCycling) MedianCyclingDaysPerWeek, (select Median from MedianRunning) MedianRunningDaysPerWeek, " +
                    "       (select Median from WalkingDaysMedian) MedianWalkingDaysPerWeek, (select GymVisits FROM GymMedianVisits) MedianGymVisitsPerWeek, " +
                    "       (select Median from ActivitiesPerWeekMedian) MedianActivityDaysPerWeek ";

    //NOT_TRANSLATABLE
    private static final String INACTIVE_ACTIVITY_TIMES_CRITERIA = "";

    //NOT_TRANSLATABLE
    private static final String ACTIVE_ACTIVITY_TIMES_CRITERIA = "Because you do a sport activity 1-3 times a week";

    //NOT_TRANSLATABLE
    private static final String VERY_ACTIVE_ACTIVITY_TIMES_CRITERIA = "Because you do a sport activity 4+ times a week";

    //NOT_TRANSLATABLE
    private static final String ACTIVE_ACTIVITY_GYM_CRITERIA = "Because you have been to the gym up to 2 times in a week";

    //NOT_TRANSLATABLE
    private static final String VERY_ACTIVE_ACTIVITY_GYM_CRITERIA = "Because you have been to the gym more than 2 times in a week";

    //NOT_TRANSLATABLE
    private static final String ADDITIONAL_INFO_CYCLIST = "Cyclist - Because you cycle on average %d times a week";

    //NOT_TRANSLATABLE
    private static final String ADDITIONAL_INFO_CYCLIST_ONCE = "Cyclist - Because you cycle on average once a week";

    //NOT_TRANSLATABLE
    private static final String ADDITIONAL_INFO_RUNNER = "Runner - Because you run on average %d times a week";

    //NOT_TRANSLATABLE
    private static final String ADDITIONAL_INFO_RUNNER_ONCE = "Runner - Because you run on average once a week";

    //NOT_TRANSLATABLE
    private static final String ADDITIONAL_INFO_WALKER = " Because you are walking regularly";

    //NOT_TRANSLATABLE
    private static final String ADDITIONAL_INFO_GYM_GOER = "Gym Goer - Because you go to the gym average %d times a week";

    //NOT_TRANSLATABLE
    private static final String ADDITIONAL_INFO_GYM_GOER_ONCE = "Gym Goer - Because you go to the gym average once a week";

    //NOT_TRANSLATABLE
    private static final String INACTIVE_SCORE = "Inactive";

    //NOT_TRANSLATABLE
    private static final String ACTIVE_SCORE = "Active";

    //NOT_TRANSLATABLE
    private static final String VERY_ACTIVE_SCORE = "Very Active";

    //NOT_TRANSLATABLE
    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";

    //NOT_TRANSLATABLE
    private static final String CYCLING_MEDIAN_KEY = "CyclingMedian";

    //NOT_TRANSLATABLE
    private static final String RUNNING_MEDIAN_KEY = "RunningMedian";

    //NOT_TRANSLATABLE
    private static final String WALKING_MEDIAN_KEY = "WalkingMedian";

    /**
     * Grade reported for each level; updateInnerState picks one of these three.
     */
    private static final int INACTIVE_GRADE = 0;

    private static final int ACTIVE_GRADE = 50;

    private static final int VERY_ACTIVE_GRADE = 100;

    /**
     * Minimum length, in minutes, of a single ActivityType 8 activity; the query multiplies the
     * bound value by 60*1000 to compare it with millisecond timestamps.
     */
    private static final long CYCLING_DURATION = 7L;

    /**
     * The same minutes threshold, bound for the ActivityType 32 rows.
     */
    private static final long RUNNING_DURATION = 7L;

    /**
     * A gym visit must last strictly longer than this many minutes, whereas the two activity
     * thresholds use >=.
     */
    private static final long MIN_GYM_DURATION = 10L;

    /**
     * Result fields, written only by updateInnerState and read by the getters and
     * addSpecificProfileData.
     */
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    /**
     * Copied from the query's int medians; they stay 0 when the query failed or returned no row.
     */
    private long mCyclingMedian;
    private long mRunningMedian;
    private long mWalkingMedian;
    private int mGrade;

    /**
     * Snapshot of the query's single result row. Columns are looked up by the aliases in the final
     * SELECT of NUMBER_OF_DAYS_REQUEST, so renaming an alias on only one side breaks the lookup.
     */
    private static class NumberOfDaysInWeekData {
        //NOT_TRANSLATABLE
        private static final String COLUMN_MEDIAN_CYCLING_DAYS_PER_WEEK = "MedianCyclingDaysPerWeek";
        //NOT_TRANSLATABLE
        private static final String COLUMN_MEDIAN_RUNNING_DAYS_PER_WEEK = "MedianRunningDaysPerWeek";
        //NOT_TRANSLATABLE
        private static final String COLUMN_MEDIAN_WALKING_DAYS_PER_WEEK = "MedianWalkingDaysPerWeek";
        //NOT_TRANSLATABLE
        private static final String COLUMN_MEDIAN_GYM_VISITS_PER_WEEK = "MedianGymVisitsPerWeek";
        //NOT_TRANSLATABLE
        private static final String COLUMN_MEDIAN_ACTIVITY_DAYS_PER_WEEK = "MedianActivityDaysPerWeek";

        private final int medianCyclingDaysPerWeek;
        private final int medianRunningDaysPerWeek;
        private final int medianWalkingDaysPerWeek;
        private final int medianGymVisitsPerWeek;
        private final int medianActivityDaysPerWeek;

        /**
         * The caller must already have moved the cursor onto the row; each median is read as an
         * int.
         */
        NumberOfDaysInWeekData(Cursor cursor) {
            medianCyclingDaysPerWeek = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIAN_CYCLING_DAYS_PER_WEEK));
            medianRunningDaysPerWeek = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIAN_RUNNING_DAYS_PER_WEEK));
            medianWalkingDaysPerWeek = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIAN_WALKING_DAYS_PER_WEEK));
            medianGymVisitsPerWeek = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIAN_GYM_VISITS_PER_WEEK));
            medianActivityDaysPerWeek = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIAN_ACTIVITY_DAYS_PER_WEEK));
        }

    }

    @Override
    public JSONObject generate() {
        // Either value may be null when no home or office cluster is known.
        HomeOfficeClusterCalculator.ClusterData homeClusterData = mProfileState.getHomeCluster();
        List<HomeOfficeClusterCalculator.ClusterData> officeClustersData = mProfileState.getOfficeClusters();

        // With no home cluster, 0 is bound as the home id that gym visits must not match.
        long homeClusterId = homeClusterData == null ? 0 : homeClusterData.clusterId;
        // A null or empty office list becomes a single 0, so the NOT IN list built in
        // numberOfDayRequest always has at least one placeholder.
        List<Long> officeClustersId = (officeClustersData == null ||
                officeClustersData.isEmpty()) ? Collections.singletonList(0L) :
                HomeOfficeClusterCalculator.extractAllId(officeClustersData);

        // The three durations are in minutes; the query converts them to milliseconds.
        NumberOfDaysInWeekData numberOfDaysInWeekData = numberOfDayRequest(homeClusterId,
                officeClustersId, CYCLING_DURATION, RUNNING_DURATION, MIN_GYM_DURATION);
        // The overridden getters and addSpecificProfileData read the fields set here, so this must
        // run before super.generate().
        updateInnerState(numberOfDaysInWeekData);
        return super.generate();
    }

    @NonNull
    @Override
    public String getProfileName() {
        return PROFILE_NAME;
    }

    /**
     * Returns the label set by the latest updateInnerState call.
     */
    @Override
    protected String getScore() {
        return mScore;
    }

    /**
     * Returns the live list rather than a copy; it is cleared and refilled on every generate().
     */
    @Override
    protected List<String> getCriteria() {
        return mCriteria;
    }

    /**
     * One of INACTIVE_GRADE, ACTIVE_GRADE or VERY_ACTIVE_GRADE once generate() has run.
     */
    @Override
    protected int getGrade() {
        return mGrade;
    }

    /**
     * Adds the extra sentences as a JSON array, plus the cycling, running and walking medians; the
     * gym median is not written to the JSON.
     */
    @Override
    protected void addSpecificProfileData(JSONObject baseData) throws JSONException {
        JSONArray additionalInfo = new JSONArray();
        // The array keeps the order updateInnerState built: cycling, running, walking, then gym.
        for (String data : mAdditionalInfo) {
            additionalInfo.put(data);
        }
        baseData.put(ADDITIONAL_INFO_KEY, additionalInfo);
        baseData.put(CYCLING_MEDIAN_KEY, mCyclingMedian);
        baseData.put(RUNNING_MEDIAN_KEY, mRunningMedian);
        baseData.put(WALKING_MEDIAN_KEY, mWalkingMedian);
    }

    /**
     * Returns null when the query throws SQLException or yields no row; updateInnerState treats
     * null as all medians being zero.
     */
    private NumberOfDaysInWeekData numberOfDayRequest(long homeClusterId, List<Long> officeClustersId,
                                                      long cyclingDuration, long runningDuration,
                                                      long minGymDuration) {
        Cursor cursor = null;
        NumberOfDaysInWeekData numberOfDaysInWeekData = null;
        try {
            // One bound placeholder per office cluster in the NOT IN list
            String officePlaceholders = TextUtils.join(",", Collections.nCopies(officeClustersId.size(), "?"));
            // The query text holds exactly one "NOT IN ( ? )", which is replaced by one
            // placeholder per office id; for example, ids [4, 9] give "NOT IN ( ?,? )".
            String query = NUMBER_OF_DAYS_REQUEST.replace("NOT IN ( ? )", "NOT IN ( " + officePlaceholders + " )");
            // Arguments must follow the order of the placeholders in the SQL text: cycling
            // minutes, running minutes, home cluster id, each office id, then gym minutes. With
            // two offices that makes six values.
            List<String> args = new ArrayList<>();
            args.add(String.valueOf(cyclingDuration));
            args.add(String.valueOf(runningDuration));
            args.add(String.valueOf(homeClusterId));
            for (Long officeClusterId : officeClustersId) {
                args.add(String.valueOf(officeClusterId));
            }
            args.add(String.valueOf(minGymDuration));
            // All arguments are bound as strings, as rawQuery requires.
            cursor = mProfileState.getDb().rawQuery(query, args.toArray(new String[0]));
            // The final SELECT has no FROM clause, so a successful query yields one row; the count
            // check still guards against an empty cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                numberOfDaysInWeekData = new NumberOfDaysInWeekData(cursor);
            }

        } catch (SQLException e) {
            // The failure is only printed and null is returned; the finally block closes the
            // cursor on both paths.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return numberOfDaysInWeekData;
    }

    /**
     * Rebuilds every result field from the data. Resetting first keeps anything from an earlier
     * run from leaking through. Null data leaves every median at zero, which ends in Inactive with
     * grade 0.
     */
    private void updateInnerState(NumberOfDaysInWeekData numberOfDaysInWeekData) {
        final int sportActivityTimes;
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mCyclingMedian = 0;
        mRunningMedian = 0;
        mWalkingMedian = 0;
        mGrade = 0;
        int gymVisits = 0;

        if (numberOfDaysInWeekData != null) {
            mCyclingMedian = numberOfDaysInWeekData.medianCyclingDaysPerWeek;
            mRunningMedian = numberOfDaysInWeekData.medianRunningDaysPerWeek;
            // Counts, per week, the days whose summed DeltaStepsCounted reach at least 7000.
            mWalkingMedian = numberOfDaysInWeekData.medianWalkingDaysPerWeek;
            // Counts the distinct days per week that had an ActivityType 8 or 32 row, a 7000-step
            // day or a gym visit. The query's UNION merges a day with several of these into one,
            // so the value is at most 7.
            sportActivityTimes = numberOfDaysInWeekData.medianActivityDaysPerWeek;
            // Gym days are days with a visit longer than MIN_GYM_DURATION minutes to a POI whose
            // Type is "gym" or whose Subtype is "sportscentre" (case-insensitive), outside the
            // home and office clusters. Several such visits on one day count once.
            gymVisits = numberOfDaysInWeekData.medianGymVisitsPerWeek;
        } else {
            sportActivityTimes = 0;
        }

        // A median of exactly 1 uses the fixed "once" sentence; larger values are formatted in the
        // default locale. For example, 3 gives "Cyclist - Because you cycle on average 3 times a
        // week".
        if (mCyclingMedian == 1) {
            mAdditionalInfo.add(ADDITIONAL_INFO_CYCLIST_ONCE);
        } else if (mCyclingMedian > 1) {
            mAdditionalInfo.add(String.format(Locale.getDefault(),
                    ADDITIONAL_INFO_CYCLIST, mCyclingMedian));
        }
        if (mRunningMedian == 1) {
            mAdditionalInfo.add(ADDITIONAL_INFO_RUNNER_ONCE);
        } else if (mRunningMedian > 1) {
            mAdditionalInfo.add(String.format(Locale.getDefault(),
                    ADDITIONAL_INFO_RUNNER, mRunningMedian));
        }
        // Any positive walking median adds the walker sentence, which carries no count.
        if (mWalkingMedian > 0) {
            mAdditionalInfo.add(ADDITIONAL_INFO_WALKER);
        }
        if (gymVisits == 1) {
            mAdditionalInfo.add(ADDITIONAL_INFO_GYM_GOER_ONCE);
        } else if (gymVisits > 1) {
            mAdditionalInfo.add(String.format(Locale.getDefault(),
                    ADDITIONAL_INFO_GYM_GOER, gymVisits));
        }
        // Local levels are ordered so that Math.max picks the higher rating.
        final int INACTIVE = 1;
        final int ACTIVE = 2;
        final int VERY_ACTIVE = 3;
        int scoreByDays;
        // Activity days map as 0 to inactive, 1 to 3 to active, and 4 or more to very active. Each
        // branch adds exactly one criterion.
        if (sportActivityTimes == 0) {
            scoreByDays = INACTIVE;
            mCriteria.add(INACTIVE_ACTIVITY_TIMES_CRITERIA);
        } else if (sportActivityTimes <= 3) {
            scoreByDays = ACTIVE;
            mCriteria.add(ACTIVE_ACTIVITY_TIMES_CRITERIA);
        } else {
            scoreByDays = VERY_ACTIVE;
            mCriteria.add(VERY_ACTIVE_ACTIVITY_TIMES_CRITERIA);
        }
        int scoreByGym;
        // A gym median of 0 adds no criterion, so mCriteria ends with one or two entries. 1 to 2
        // visits rate active, and 3 or more rate very active.
        if (gymVisits == 0) {
            scoreByGym = INACTIVE;
        } else if (gymVisits <= 2) {
            scoreByGym = ACTIVE;
            mCriteria.add(ACTIVE_ACTIVITY_GYM_CRITERIA);
        } else {
            scoreByGym = VERY_ACTIVE;
            mCriteria.add(VERY_ACTIVE_ACTIVITY_GYM_CRITERIA);
        }
        // The stronger of the two ratings wins. For example, 2 activity days (ACTIVE) and a gym
        // median of 3 (VERY_ACTIVE) give "Very Active" with grade 100.
        int score = Math.max(scoreByGym, scoreByDays);
        // Both ratings are always 1, 2 or 3, so one of the three cases always sets mScore and
        // mGrade.
        switch (score) {
            case INACTIVE:
                mScore = INACTIVE_SCORE;
                mGrade = INACTIVE_GRADE;
                break;
            case ACTIVE:
                mScore = ACTIVE_SCORE;
                mGrade = ACTIVE_GRADE;
                break;
            case VERY_ACTIVE:
                mScore = VERY_ACTIVE_SCORE;
                mGrade = VERY_ACTIVE_GRADE;
                break;
        }
    }
}
