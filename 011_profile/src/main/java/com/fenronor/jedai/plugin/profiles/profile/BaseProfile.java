/*
 * Shared base for the profiles. generate builds one JSON object from whatever the subclass getters
 * return. setProfileState supplies the ProfileState that subclasses use for database queries and
 * cluster data, so it must be called before generate. Each subclass fills its own fields before
 * calling super.generate, since the getters are read here once per call.
 */
package com.fenronor.jedai.plugin.profiles.profile;

import android.support.annotation.Nullable;

import com.fenronor.jedai.plugin.profiles.ProfileState;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProfile implements Profile {

    private static final String OBJECT_KEY = "Object";
    private static final String OBJECT_VALUE = "Profile";
    private static final String PROFILE_KEY = "Profile";
    private static final String SCORE_KEY = "Score";
    private static final String CRITERIA_KEY = "Criteria";
    private static final String GRADE_KEY = "Grade";

    protected ProfileState mProfileState;

    @Override
    @Nullable
    public JSONObject generate() {
        // If a JSONException interrupts the puts, the partly filled object is still returned
        // rather than null.
        JSONObject result = new JSONObject();

        try {
            JSONArray criteria = new JSONArray();
            for (String data : getCriteria()) {
                criteria.put(data);
            }
            result.put(OBJECT_KEY, OBJECT_VALUE);
            result.put(PROFILE_KEY, getProfileName());
            result.put(SCORE_KEY, getScore());
            result.put(CRITERIA_KEY, criteria);
            // Runs after Criteria and before Grade, so a Grade key written by a subclass here is
            // replaced by getGrade.
            addSpecificProfileData(result);
            result.put(GRADE_KEY, getGrade());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    protected abstract String getScore();

    protected abstract List<String> getCriteria();

    protected abstract int getGrade();

    protected abstract void addSpecificProfileData(JSONObject baseData) throws JSONException;

    @Override
    public void setProfileState(ProfileState profileState) {
        mProfileState = profileState;
    }
}
