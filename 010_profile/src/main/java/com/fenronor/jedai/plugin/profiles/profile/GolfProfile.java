/*
 * Rates how regularly the user visits golf places. A single query divides the number of
 * long-enough golf visits by the span of the Activity table in days and multiplies by 30, giving
 * an average per month. updateInnerState maps that average to Not a Golfer, Enthusiast or Golf
 * Lover, with grades 0, 50 and 100. The minimum visit length in minutes defaults to 30 and can be
 * changed through setMinVisitDuration before generate runs.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GolfProfile extends BaseProfile {
    public static final String PROFILE_NAME = "Golf";
    /**
     * A visit qualifies when it lasts longer than the bound number of minutes converted to
     * milliseconds and its Type or SubType is golf, in any case. The day span is cast to FLOAT so
     * the division is not an integer one. Example: 4 visits over a 60-day span gives 4/60.0*30 =
     * 2.0.
     */
    private final String GOLF_REQUEST = "WITH GolfVisits AS (SELECT *" +
            "                   FROM VisitedPois vp INNER JOIN Visit v" +
            "                       ON v.PoiId = vp._id" +
            "                   WHERE v.ExitTimestamp - v.EnterTimestamp > ? * 60 * 1000 AND (" +
            "                     lower(Type) = 'golf'  or lower(SubType)='golf'" +
            "                   ))" +
            "SELECT ((SELECT COUNT(1)  VisitCountPerMonth FROM GolfVisits)/ " +
            "(SELECT CAST((MAX(StartTimestamp)  - MIN(StartTimestamp) )/1000/60/60/24" +
            "                                                                      AS FLOAT)" +
            "FROM Activity) )*30 as AvgGolfVisitPerMonth";

    private static final String NOT_A_GOLFER_CRITERIA = "";
    private static final String ENTHUSIAST_CRITERIA = "Because you go to a golf course / golf driving range 1-2 times a month";
    private static final String GOLF_LOVER_CRITERIA = "Because you go to a golf course / golf driving range 3+ times a month";
    private static final String NOT_A_GOLFER_SCORE = "Not a Golfer";
    private static final String ENTHUSIAST_SCORE = "Enthusiast";
    private static final String GOLF_LOVER_SCORE = "Golf Lover";

    private static final String AVG_GOLF_VISIT_PER_MONTH_KEY = "AvgGolfVisitPerMonth";

    private static final int NOT_A_GOLFER_GRADE = 0;
    private static final int ENTHUSIAST_GRADE = 50;
    private static final int GOLF_LOVER_GRADE = 100;

    /**
     * Minutes, bound into GOLF_REQUEST as a string parameter.
     */
    private int mMinVisitDuration = 30;

    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private long mAvgGolfVisitPerMonth;
    private int mGrade;

    public void setMinVisitDuration(int minVisitDuration) {
        this.mMinVisitDuration = minVisitDuration;
    }

    @Override
    public JSONObject generate() {
        // Runs the query with the current minimum duration, then rebuilds the result fields that
        // super.generate reads through the getters.
        GolfData  golfData = golfRequest(mMinVisitDuration);
        updateInnerState(golfData);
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
        // Adds the monthly golf visit average to the JSON object built by the base class.
        baseData.put(AVG_GOLF_VISIT_PER_MONTH_KEY, mAvgGolfVisitPerMonth);
    }

    /**
     * Returns null when the result has no row or the SQLException is logged; the cursor is closed
     * in finally either way.
     */
    private GolfData golfRequest(int minVisitDuration) {
        Cursor cursor =  null;
        GolfData golfData = null;
        try {
            cursor = mProfileState.getDb().rawQuery(GOLF_REQUEST, new String[]{String.valueOf(minVisitDuration)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                golfData = new GolfData(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return golfData;
    }

    /**
     * Resets every field first. A null result leaves the average at 0, which gives the Not a
     * Golfer branch. The average arrives as a whole number, so 0 means Not a Golfer, 1–2 means
     * Enthusiast and 3 or more means Golf Lover.
     */
    private void updateInnerState(GolfData golfData) {
        mScore = "";
        mCriteria.clear();
        mAvgGolfVisitPerMonth = 0;
        mGrade = 0;

        if (golfData != null) {
            mAvgGolfVisitPerMonth = golfData.avgGolfVisitPerMonth;
        }

        if (mAvgGolfVisitPerMonth == 0) {
            // The Not a Golfer criteria text is empty, so the list holds one empty entry.
            mCriteria.add(NOT_A_GOLFER_CRITERIA);
            mScore = NOT_A_GOLFER_SCORE;
            mGrade = NOT_A_GOLFER_GRADE;
        } else if(mAvgGolfVisitPerMonth <= 2) {
            mCriteria.add(ENTHUSIAST_CRITERIA);
            mScore = ENTHUSIAST_SCORE;
            mGrade = ENTHUSIAST_GRADE;
        } else {
            mCriteria.add(GOLF_LOVER_CRITERIA);
            mScore = GOLF_LOVER_SCORE;
            mGrade = GOLF_LOVER_GRADE;
        }
    }

    /**
     * Reads the AvgGolfVisitPerMonth alias with getLong, which turns the real average into a whole
     * number; 2.9 becomes 2, which falls in the Enthusiast band.
     */
    private static class GolfData {
        private final long avgGolfVisitPerMonth;

        private static final String COLUMN_AVG_GOLF_VISIT_PER_MONTH = "AvgGolfVisitPerMonth";

        GolfData(Cursor cursor) {
            avgGolfVisitPerMonth = cursor.getLong(cursor.getColumnIndex(COLUMN_AVG_GOLF_VISIT_PER_MONTH));
        }
    }
}
