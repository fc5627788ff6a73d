/*
 * Rates how many office locations the user has. generate counts the office clusters in the shared
 * profile state and treats a null list as zero. updateInnerState then maps that count onto one of
 * three tiers of score, grade and criteria. It has to run before super.generate, since the getters
 * return only what it stored.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkStatusProfile extends BaseProfile {
    public final static String PROFILE_NAME = "Work Status";

    private final static String NON_WORKER_CRITERIA = "";
    private final static String SINGLE_LOCATION_CRITERIA = "Because you work in one location during the working week";
    private final static String MULTIPLE_LOCATIONS_CRITERIA = "Because you work in %d locations during the working week";

    private final static String NON_WORKER_SCORE = "No Location";
    private final static String SINGLE_LOCATION_SCORE = "Single Location";
    private final static String MULTIPLE_LOCATIONS_SCORE = "Multiple Locations";

    private static final int NON_WORKER_GRADE = 0;
    private static final int SINGLE_LOCATION_GRADE = 50;
    private static final int MULTIPLE_LOCATIONS_GRADE = 100;

    private String mScore = "";
    /**
     * Returned directly by getCriteria and cleared and refilled on each generate, so a caller that
     * keeps the list sees its contents change.
     */
    private final List<String> mCriteria = new ArrayList<>();
    private final List<String> mAdditionalInfo = new ArrayList<>();

    private int mGrade;

    @Override
    public JSONObject generate() {
        List<HomeOfficeClusterCalculator.ClusterData> officeClustersData = mProfileState.getOfficeClusters();
        int officeLocationCount = officeClustersData == null ? 0 : officeClustersData.size();
        updateInnerState(officeLocationCount);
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
    protected void addSpecificProfileData(@NonNull JSONObject baseData) throws JSONException {
        JSONArray additionalInfo = new JSONArray();
        for (String data : mAdditionalInfo) {
            additionalInfo.put(data);
        }
    }

    /**
     * Clears all fields first, then branches on the count: 0, exactly 1, or anything above. For
     * example, a count of 3 yields the score "Multiple Locations", grade 100 and the criteria
     * "Because you work in 3 locations during the working week".
     */
    private void updateInnerState(int officeLocationCount) {
        mScore = "";
        mCriteria.clear();
        mAdditionalInfo.clear();
        mGrade = 0;

        if (officeLocationCount == 0) {
            mScore = NON_WORKER_SCORE;
            mGrade = NON_WORKER_GRADE;
            mCriteria.add(NON_WORKER_CRITERIA);
        } else if (officeLocationCount == 1) {
            mScore = SINGLE_LOCATION_SCORE;
            mGrade = SINGLE_LOCATION_GRADE;
            mCriteria.add(SINGLE_LOCATION_CRITERIA);
        } else {
            mScore = MULTIPLE_LOCATIONS_SCORE;
            mGrade = MULTIPLE_LOCATIONS_GRADE;
            // String.format renders the count with the default locale, filling the single %d in
            // the template.
            mCriteria.add(String.format(MULTIPLE_LOCATIONS_CRITERIA, officeLocationCount));
        }
    }
}
