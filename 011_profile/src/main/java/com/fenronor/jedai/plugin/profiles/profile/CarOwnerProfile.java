/*
 * Decides whether the user owns a car from how many distinct days in roughly the last month had an
 * activity with vehicle type 2. generate runs CAR_OWNER_REQUEST through the ProfileState database
 * and maps the day count to a score, grade and one criterion held in instance fields.
 * BaseProfile.generate then turns those fields into JSON. Unlike the other profiles here, it uses
 * no cluster data.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarOwnerProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Car Owner";

    /**
     * carUseDays is the whole number of days between now and the activity's local start, taken as
     * a Julian-day difference and truncated by the cast, so a start 1.7 days ago gives 1. Grouping
     * by it collapses each day to one row, and the outer count(*) returns how many distinct day
     * offsets up to 30 had a car activity. Being an aggregate, it always yields one row, with 0
     * when nothing matches.
     */
    private final String CAR_OWNER_REQUEST = " select " +
            "   count(*) as numOfCarUseDays from " +
            "    ( " +
            "       select cast((strftime('%J', 'now') - strftime('%J', StartTimestampLocal / 1000, 'unixepoch')) as int) carUseDays " +
            "    from " +
            "       Activity " +
            "   where " +
            "       VehicleType = 2 " +
            "    and carUseDays <= 30 " +
            "    group by " +
            "        carUseDays)";


    private static final String NOT_A_CAR_OWNER_CRITERIA = "";
    private static final String CAR_OWNER_CRITERIA = "Because you use a car often";

    private static final String NOT_A_CAR_OWNER_SCORE = "";
    private static final String CAR_OWNER_SCORE = "You have a car";

    private static final int NOT_A_CAR_OWNER_GRADE = 0;
    private static final int CAR_OWNER_GRADE = 100;

    private static class CarOwnerData {
        private static final String COLUMN_NUM_OF_CAR_USE_DAYS = "numOfCarUseDays";

        private final int numOfCarUseDays;

        /**
         * Reads the count from the row the cursor is on; carOwnerRequest moves to the first row
         * before constructing this.
         */
        CarOwnerData(Cursor cursor) {
            numOfCarUseDays = cursor.getInt(cursor.getColumnIndex(COLUMN_NUM_OF_CAR_USE_DAYS));
        }
    }

    /**
     * Filled by updateInnerState on each generate and read back through the getters by the base
     * class.
     */
    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private int mGrade;

    @Override
    public JSONObject generate() {
        CarOwnerData carOwnerData = carOwnerRequest();
        updateInnerState(carOwnerData);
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
     * Returns null when the query throws SQLException or gives no row; the finally block closes
     * the cursor on every path.
     */
    private CarOwnerData carOwnerRequest() {
        CarOwnerData carOwnerData = null;

        Cursor cursor = null;
        try {
            cursor = mProfileState.getDb().rawQuery(CAR_OWNER_REQUEST, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                carOwnerData = new CarOwnerData(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return carOwnerData;
    }

    /**
     * Fields are reset first; a null result counts as zero days.
     */
    private void updateInnerState(CarOwnerData carOwnerData) {
        mScore = NOT_A_CAR_OWNER_SCORE;
        mCriteria.clear();
        mGrade = NOT_A_CAR_OWNER_GRADE;

        int numOfCarUseDays = 0;
        if (carOwnerData != null) {
            numOfCarUseDays = carOwnerData.numOfCarUseDays;
        }

        // Four distinct days is the cut. Three days gives an empty score, an empty criterion and
        // grade 0, while four days gives "You have a car", grade 100 and the car-use criterion.
        if (numOfCarUseDays < 4) {
            mCriteria.add(NOT_A_CAR_OWNER_CRITERIA);
            mScore = NOT_A_CAR_OWNER_SCORE;
            mGrade = NOT_A_CAR_OWNER_GRADE;
        } else {
            mCriteria.add(CAR_OWNER_CRITERIA);
            mScore = CAR_OWNER_SCORE;
            mGrade = CAR_OWNER_GRADE;
        }
    }
}
