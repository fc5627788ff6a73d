/*
 * Scores how often the user makes domestic trips on weekends, and counts nights spent away, using
 * two SQL queries over the Visit table. generate reads the home cluster from the shared profile
 * state and derives the two weekend day numbers. It then runs both queries; each drops visits
 * clustered into the home cluster and keeps only rows whose NetCountry matches the home country.
 * updateInnerState filters the returned coordinates by distance from home and refills the score,
 * grade, criteria and additional info fields. Those fields are what the getters and
 * addSpecificProfileData report, so updateInnerState must run before super.generate.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.plugin.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomesticLeisureTravelerProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Domestic Leisure Traveler (Weekends)";

    // レスポンスのキー
    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";
    private static final String AWAY_WEEKEND_VISITS_KEY = "AwayWeekendVisits";
    private static final String AWAY_OVER_NIGHT_KEY = "AwayOverNight";

    // スコアを定義
    private static final String NONE_SCORE = "None";
    private static final String MEDIUM_SCORE = "Medium";
    private static final String HIGH_SCORE = "High";

    // グレードを定義
    private static final int NONE_GRADE = 0;
    private static final int MEDIUM_GRADE = 50;
    private static final int HIGH_GRADE = 100;

    // スコアの根拠を定義
    private static final String NONE_CRITERIA = "Because you do not travel in your home country";
    private static final String MEDIUM_CRITERIA = "Because you travel in your home country 1-2 times a month on weekends";
    private static final String HIGH_CRITERIA = "Because you travel in your home country 3+ times a month on weekends";

    // スコアの補足情報を定義
    private static final String ADDITIONAL_INFO_40_KM = "You travel more than 40 km from your home";
    private static final String ADDITIONAL_INFO_A_NIGHT = "You stayed a night away from your home";
    private static final String ADDITIONAL_INFO_NIGHTS = "You stayed %d nights away from your home";

    // 自宅からの距離の閾値
    private static final double AWAY_OVER_NIGHT_DISTANCE_KM = 5.0;
    private static final double AWAY_WEEKEND_VISITS_DISTANCE_KM = 40.0;

    //計算された値(自宅の国に家から一定の距離を経て泊まった日数)
    private int mAwayOverNight;

    //計算された値(自宅の国に家から一定の距離を経て訪れた週末の日数)
    private int mAwayWeekendVisits;

    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    private int mGrade;

    /**
     * Keeps finished visits (both timestamps positive) that overlap a night window running from
     * 23:00 before the exit day to 07:00 on the exit day, with times taken from the local
     * timestamps in seconds. A visit qualifies if it covers the whole window, or if its overlap
     * with the window exceeds 4 hours in one of the three partial cases. Example: entering at
     * 20:00 and leaving at 02:00 overlaps for 3 hours and is dropped, while leaving at 04:00
     * overlaps for 5 hours and counts. The parameters are the home cluster id, then the country.
     */
    private final String AWAY_OVER_NIGHT_REQUEST = "with awayOverNight as (    select _id,NetCountry, PoiId, Latitude, Longitude,EnterTimestamp, ExitTimestamp,                cast(strftime('%s',datetime((EnterTimestampLocal)/1000,'unixepoch')) as integer) as startTime,                cast(strftime('%s',datetime((ExitTimestampLocal)/1000,'unixepoch')) as integer) as endTime,                cast(strftime('%s',datetime((ExitTimestampLocal)/1000,'unixepoch','start of day', '-1 hours')) as integer) as nightStart,                cast(strftime('%s',datetime((ExitTimestampLocal)/1000,'unixepoch','start of day', '+7 hours')) as integer) as nightEnd,                (ExitTimestamp - EnterTimestamp) / 1000.0 as Duration    from Visit                where ExitTimestamp > 0 and EnterTimestamp > 0 and                ((startTime < nightStart and endTime > nightEnd) or                (startTime < nightStart and endTime > nightStart and endTime < nightEnd and endTime-nightStart > 4*60*60) or                (startTime > nightStart and startTime < nightEnd and endTime > nightEnd and nightEnd-startTime > 4*60*60) or                (startTime > nightStart and endTime < nightEnd and endTime-startTime > 4*60*60))),                HomeVisits as (                select VisitId from ClusteredVisits where ClusterId=?                )                                             select Latitude, Longitude from awayOverNight where _id not in HomeVisits and                lower(NetCountry)=lower(?)";

    //週末の訪問のリクエスト
    private final String AWAY_WEEKEND_VISITS_REQUEST = "with awayWeekendVisits as (                select _id,NetCountry, PoiId, Latitude, Longitude,EnterTimestamp, ExitTimestamp,                cast(strftime('%s',datetime((EnterTimestampLocal)/1000,'unixepoch')) as integer) as startTime,                        cast(strftime('%s',datetime((ExitTimestampLocal)/1000,'unixepoch')) as integer) as endTime,                cast(strftime('%w',datetime((EnterTimestampLocal)/1000,'unixepoch')) as integer) as weekDayStart,                cast(strftime('%w',datetime((ExitTimestampLocal)/1000,'unixepoch')) as integer) as weekDayEnd,                (ExitTimestamp - EnterTimestamp) / 1000.0 as Duration from Visit                where ExitTimestamp > 0 and EnterTimestamp > 0 and                weekDayStart=weekDayEnd and (weekDayStart=? or weekDayStart=?)),                HomeVisits as (                select VisitId from ClusteredVisits where ClusterId=?                )                                             select Latitude, Longitude from awayWeekendVisits where _id not in HomeVisits and                lower(NetCountry)=lower(?)";

    /**
     * Holds one result row's coordinates, read by column name, so both queries must select
     * Latitude and Longitude.
     */
    private static class LocationData {

        private static final String COLUMN_LATITUDE = "Latitude";
        private static final String COLUMN_LONGITUDE = "Longitude";

        private final double latitude;
        private final double longitude;

        LocationData(Cursor cursor) {
            latitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LATITUDE));
            longitude = cursor.getDouble(cursor.getColumnIndex(COLUMN_LONGITUDE));
        }
    }

    @Override
    public JSONObject generate() {
        HomeOfficeClusterCalculator.ClusterData homeClusterData = mProfileState.getHomeCluster();
        // Without a home cluster there is neither a reference point nor a home country, so no
        // profile is produced.
        if(homeClusterData == null) {
            return null;
        }

        // The weekend days are the two days after the last working day, wrapped into 0–6 to match
        // %w. Example: a last working day of 5 gives 6 and 7, and 7 wraps to 0, which are Saturday
        // and Sunday in SQLite numbering.
        int WeekEndDay1 = mProfileState.getLastWorkingDay() + 1;
        int WeekEndDay2 = mProfileState.getLastWorkingDay() + 2;
        WeekEndDay1 = WeekEndDay1 >= 7 ? WeekEndDay1 - 7 : WeekEndDay1;
        WeekEndDay2 = WeekEndDay2 >= 7 ? WeekEndDay2 - 7 : WeekEndDay2;

        List<LocationData> awayOverNight = awayOverNightRequest(homeClusterData.clusterId, homeClusterData.country);
        List<LocationData> awayWeekendVisits = awayWeekendVisitsRequest(WeekEndDay1, WeekEndDay2,
                homeClusterData.clusterId, homeClusterData.country);

        // Must run before super.generate so the getters report this call's results rather than
        // those of an earlier call.
        updateInnerState(homeClusterData, awayOverNight, awayWeekendVisits);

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
        JSONArray additionalInfo = new JSONArray();
        for (String data : mAdditionalInfo) {
            additionalInfo.put(data);
        }
        baseData.put(ADDITIONAL_INFO_KEY, additionalInfo);
        baseData.put(AWAY_WEEKEND_VISITS_KEY, mAwayWeekendVisits);
        baseData.put(AWAY_OVER_NIGHT_KEY, mAwayOverNight);
    }

    /**
     * Collects each row's coordinates. On SQLException the error is printed and the rows read so
     * far are returned, possibly none, so a failed query scores the same as having no trips. The
     * cursor is closed in every case.
     */
    private List<LocationData> awayOverNightRequest(long homeClusterId, String homeNetCountry) {
        List<LocationData> awayOverNightData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mProfileState.getDb().rawQuery(AWAY_OVER_NIGHT_REQUEST,
                    new String[]{String.valueOf(homeClusterId), homeNetCountry});

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    awayOverNightData.add(new LocationData(cursor));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return awayOverNightData;
    }

    /**
     * Follows the same pattern as awayOverNightRequest but runs the weekend query. The weekday
     * arguments must already lie in 0–6.
     */
    private List<LocationData> awayWeekendVisitsRequest(int WeekEndDay1, int WeekEndDay2, long homeClusterId, String homeNetCountry) {
        List<LocationData> awayWeekendVisits = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = mProfileState.getDb().rawQuery(AWAY_WEEKEND_VISITS_REQUEST,
                    new String[]{String.valueOf(WeekEndDay1), String.valueOf(WeekEndDay2), String.valueOf(homeClusterId), homeNetCountry});

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    awayWeekendVisits.add(new LocationData(cursor));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return awayWeekendVisits;
    }

    /**
     * Resets every output field first so that repeated generate calls don't accumulate criteria or
     * info lines. It then counts rows beyond each distance threshold and maps the weekend count to
     * a score.
     */
    private void updateInnerState(HomeOfficeClusterCalculator.ClusterData homeClusterData,
                                  @NonNull List<LocationData> awayOverNight,
                                  @NonNull List<LocationData> awayWeekendVisits) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mAwayWeekendVisits = 0;
        mAwayOverNight = 0;
        mGrade = NONE_GRADE;

        // Each row counts separately, so two qualifying visits on the same night both add to the
        // total.
        for (LocationData locationData : awayOverNight) {
            double distance = Utils.distance(locationData.latitude, locationData.longitude,
                    homeClusterData.latitude, homeClusterData.longitude, "K");
            if (distance > AWAY_OVER_NIGHT_DISTANCE_KM) {
                mAwayOverNight++;
            }
        }

        for (LocationData locationData : awayWeekendVisits) {
            double distance = Utils.distance(locationData.latitude, locationData.longitude,
                    homeClusterData.latitude, homeClusterData.longitude, "K");
            if (distance > AWAY_WEEKEND_VISITS_DISTANCE_KM) {
                mAwayWeekendVisits++;
            }
        }

        // Exactly one night uses the singular sentence, and more than one formats the count, e.g.
        // 3 gives "You stayed 3 nights away from your home". Zero adds no line.
        if (mAwayOverNight == 1) {
            mAdditionalInfo.add(ADDITIONAL_INFO_A_NIGHT);
        }

        if (mAwayOverNight > 1) {
            mAdditionalInfo.add(String.format(Locale.getDefault(), ADDITIONAL_INFO_NIGHTS, mAwayOverNight));
        }

        if (mAwayWeekendVisits > 0) {
            mAdditionalInfo.add(ADDITIONAL_INFO_40_KM);
        }

        // Grade bands on the number of qualifying weekend visits: 0 gives None (0), 1 or 2 gives
        // Medium (50), and 3 or more gives High (100). Example: 2 visits beyond 40 km score
        // Medium. The overnight count never affects the grade.
        if (mAwayWeekendVisits == 0) {
            mCriteria.add(NONE_CRITERIA);
            mScore = NONE_SCORE;
            mGrade = NONE_GRADE;
        } else if (mAwayWeekendVisits <= 2) {
            mCriteria.add(MEDIUM_CRITERIA);
            mScore = MEDIUM_SCORE;
            mGrade = MEDIUM_GRADE;
        } else {
            mCriteria.add(HIGH_CRITERIA);
            mScore = HIGH_SCORE;
            mGrade = HIGH_GRADE;
        }
    }

}
