/*
 * Rates the user as an MB customer by counting visits in the past 365 days to places whose type is
 * "mb services". mbLoyaltyRequest runs one parameterless query. updateInnerState turns the count
 * into a score, grade and criteria text, and the getters and addSpecificProfileData hand these to
 * BaseProfile's generate.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;
import android.database.SQLException;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MBLoyaltyProfile extends BaseProfile {
    public static final String PROFILE_NAME = "MB Loyalty";
    private static final String VisitInternalContract_TABLE_NAME = "Visit";
    private static final String ActivityInternalContract_TABLE_NAME = "Activity";
    private static final String PoiModelContract_TABLE_NAME = "VisitedPois";
    private static final String PoiModelContract__ID = "_id";

    /**
     * EnterTimestampLocal is divided by 1000 to get the seconds that 'unixepoch' expects. Both
     * sides render as 'YYYY-MM-DD HH:MM:SS' text, so the string comparison orders them by time.
     * The bounds use local time. The two datetime columns in the CTE do not affect the count.
     */
    private final String MB_LOYALTY_REQUEST = "WITH MBVisits AS (SELECT datetime('now', 'localtime', '-365 days'), datetime('now', 'localtime'),*" +
            "                 FROM VisitedPois vp INNER JOIN Visit v" +
            "                     ON v.PoiId = vp._id" +
            "                 WHERE lower(Type) = 'mb services'" +
            "                       AND datetime(v.EnterTimestampLocal/1000,'unixepoch') >= datetime('now', 'localtime', '-365 days')" +
            "                        AND datetime(v.EnterTimestampLocal/1000,'unixepoch') <= datetime('now', 'localtime')" +
            ")" +
            "SELECT COUNT(*) MBVisits FROM MBVisits";

    /**
     * User-facing explanations; the %d placeholders are filled with the visit count via
     * String.format.
     */
    private static final String NOT_MB_CUSTOMER_CRITERIA = "Because you haven't visited any MB Authorized workshop in a year";
    private static final String POTENTIAL_MB_CUSTOMER_CRITERIA = "Because you visit %d the Independent Service Provider Customer workshop in a year";
    private static final String LOYAL_MB_CUSTOMER_CRITERIA = "Because you have visited the MB Authorized Workshop %d times in the year";
    private static final String NOT_MB_CUSTOMER_SCORE = "Not a MB Customer";
    private static final String POTENTIAL_MB_CUSTOMER_SCORE = "Potential MB Customer";
    private static final String LOYAL_MB_CUSTOMER_SCORE = "Loyal MB Customer";

    private static final String MB_VISITS_KEY = "MBVisits";

    /**
     * Numeric ranks paired with the score labels above.
     */
    private static final int NOT_MB_CUSTOMER_GRADE = 0;
    private static final int POTENTIAL_MB_CUSTOMER_GRADE = 50;
    private static final int LOYAL_MB_CUSTOMER_GRADE = 100;

    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private long mMBVisits;
    private int mGrade;

    @Override
    public JSONObject generate() {
        MBLoyaltyData mbLoyaltyData = mbLoyaltyRequest();
        // Rebuilds the result fields before super.generate reads them through the getters.
        updateInnerState(mbLoyaltyData);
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
        // Adds the visit count under the MBVisits key of the base JSON object.
        baseData.put(MB_VISITS_KEY, mMBVisits);
    }

    private MBLoyaltyData mbLoyaltyRequest() {
        Cursor cursor =  null;
        MBLoyaltyData mbLoyaltyData = null;
        try {
            // The query has no placeholders, so no selection arguments are bound.
            cursor = mProfileState.getDb().rawQuery(MB_LOYALTY_REQUEST, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                mbLoyaltyData = new MBLoyaltyData(cursor);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mbLoyaltyData;
    }

    /**
     * Resets all fields, then copies the count when a row was read. A count of 0 gives Not a MB
     * Customer with grade 0. Any positive count gives Loyal with grade 100; 3 visits yields
     * "...visited the MB Authorized Workshop 3 times in the year" in the default locale.
     */
    private void updateInnerState(MBLoyaltyData mbLoyaltyData) {
        mScore = "";
        mCriteria.clear();
        mMBVisits = 0;
        mGrade = 0;
        if (mbLoyaltyData != null) {
            mMBVisits = mbLoyaltyData.mBVisits;
        }

        if (mMBVisits == 0) {
            mCriteria.add(NOT_MB_CUSTOMER_CRITERIA);
            mScore = NOT_MB_CUSTOMER_SCORE;
            mGrade = NOT_MB_CUSTOMER_GRADE;
        } else {
            mCriteria.add(String.format(Locale.getDefault(), LOYAL_MB_CUSTOMER_CRITERIA, mMBVisits));
            mScore = LOYAL_MB_CUSTOMER_SCORE;
            mGrade = LOYAL_MB_CUSTOMER_GRADE;
        }
    }

    /**
     * Reads the count from the MBVisits alias of the query's single result row.
     */
    private static class MBLoyaltyData {
        private final long mBVisits;

        private static final String COLUMN_MB_VISITS = "MBVisits";

        MBLoyaltyData(Cursor cursor) {
            mBVisits = cursor.getLong(cursor.getColumnIndex(COLUMN_MB_VISITS));
        }
    }
}
