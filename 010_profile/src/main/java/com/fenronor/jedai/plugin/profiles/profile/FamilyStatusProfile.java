/*
 * Decides whether the user is a child caregiver from short visits to places whose subtype is
 * school or kindergarten. generate runs one aggregate query with the configured maximum visit
 * duration. updateInnerState then turns the two split counts into a score, grade and criterion for
 * the getters. addSpecificProfileData writes the additional info list as a JSON array under its
 * key.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyStatusProfile extends BaseProfile {

    public static final String PROFILE_NAME = "Family Status";

    // レスポンスのキー
    private static final String ADDITIONAL_INFO_KEY = "AdditionalInfo";

    /**
     * Joins visits to their POIs and keeps school or kindergarten visits lasting at most the bound
     * number of minutes, converted to milliseconds (30 gives 1,800,000). Each visit is split by
     * whether its local entry time is at or before the start of the local day plus 16 hours, a
     * value stored as noon. The outer select yields one row with both counts, zero when nothing
     * matches.
     */
    private static final String FAMILY_STATUS_REQUEST = "WITH ParentsVisits AS (SELECT                        (v.ExitTimestamp - v.EnterTimestamp) duration,                        30 * 60 * 1000                       maxd,                        *,                        CAST(STRFTIME('%s',                                      DATETIME((EnterTimestamplocal) / 1000, 'unixepoch', 'start of day', '+16 hours'))                             * 1000 AS INTEGER) AS           noon                      FROM VisitedPois vp INNER JOIN Visit v                          ON v.PoiId = vp._id                      WHERE (duration <= ? * 60 * 1000)                            AND (                              lower(Subtype) = 'school' or lower(Subtype) = 'kindergarten'                            ))SELECT (   SELECT Count(*)   FROM ParentsVisits   WHERE EnterTimestampLocal <= noon ) as beforeNoonVisits, (   SELECT Count(*)   FROM ParentsVisits   WHERE EnterTimestampLocal > noon ) as afterNoonVisits";

    /**
     * The default threshold in minutes. setMaxVisitDurationMinutes changes it, and the new value
     * takes effect at the next generate.
     */
    private int mMaxVisitDurationMinutes = 30;

    private String mScore = "";
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();
    private int mGrade;

    private static class FamilyStatusData {
        int beforeNoonVisits;
        int afterNoonVisits;

        public FamilyStatusData(Cursor cursor) {
            beforeNoonVisits = cursor.getInt(0);
            afterNoonVisits = cursor.getInt(1);
        }
    }

    /**
     * Returns null only if the cursor is null or empty. There is no catch block, so an SQL error
     * propagates to generate, but the finally block still closes the cursor.
     */
    private FamilyStatusData createFamilyStatusData(int maxVisitDurationMinutes) {
        Cursor cursor = null;
        FamilyStatusData familyStatusData = null;
        try {
            cursor = mProfileState.getDb().rawQuery(FAMILY_STATUS_REQUEST,
                    new String[]{String.valueOf(maxVisitDurationMinutes)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                familyStatusData = new FamilyStatusData(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return familyStatusData;
    }

    public void setMaxVisitDurationMinutes(int maxVisitDurationMinutes) {
        mMaxVisitDurationMinutes = maxVisitDurationMinutes;
    }

    @Nullable
    @Override
    public JSONObject generate() {
        FamilyStatusData familyStatusData = createFamilyStatusData(mMaxVisitDurationMinutes);
        updateInnerState(familyStatusData);

        return super.generate();
    }

    /**
     * Caregiver status needs at least 3 matching visits in total, regardless of time of day, and
     * null data counts as 0. Example: 2 morning visits plus 1 afternoon visit give 3 and grade
     * 100, while 2 in total stays at grade 0 with no criterion.
     */
    private void updateInnerState(FamilyStatusData familyStatusData) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mGrade = 0;

        int sum = 0;
        if(familyStatusData != null) {
            sum = familyStatusData.beforeNoonVisits + familyStatusData.afterNoonVisits;
        }

        if(sum < 3) {
            mGrade = 0;
            mScore = "Not a Child Caregiver";
        } else {
            mGrade = 100;
            mScore = "A Child Caregiver";
            mCriteria.add("Because you visit daycares or schools for pick-ups and/or drop-offs");
        }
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

    @Override
    protected void addSpecificProfileData(JSONObject baseData) throws JSONException {
        JSONArray additionalInfo = new JSONArray();
        for (String data : mAdditionalInfo) {
            additionalInfo.put(data);
        }
        baseData.put(ADDITIONAL_INFO_KEY, additionalInfo);
    }
}
