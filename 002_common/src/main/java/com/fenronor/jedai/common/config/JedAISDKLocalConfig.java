/*
 * Holds the SDK's local settings: the active microsegment groups, the active consumer-1
 * microsegment types, the active report profiles, and where usage reports go. Values come in
 * through setters and are read back through getters. toJSON turns the current state into one JSON
 * object, which the inherited toString uses for log output.
 */
package com.fenronor.jedai.common.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.BaseUrls;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the main holder of sdk configuration params.
 */
public class JedAISDKLocalConfig extends BaseSDKConfigItem {

    /**
     * These four strings are the JSON keys that toJSON writes, so changing one changes the key
     * names seen in log output.
     */
    public static final String USAGE_REPORT_URL = "UsageReportUrl";
    public static final String ACTIVE_MICROSEGMENTS = "ActiveAppMicrosegments";
    public static final String ACTIVE_MICROSEGMENTS_CONSUMER_1 = "ActiveAppMicrosegmentsForComsumer1";
    public static final String ACTIVE_PROFILES = "ActiveReportProfiles";


    /**
     * Stays null until setActiveMicrosegmentGroups is called. The getter may return null, and
     * toJSON writes an empty array in that case.
     */
    private Set<MicrosegmentGroup> mActiveMicrosegmentGroups = null;
    private Set<Stats.Type> mActiveMicrosegmentsConsumer1 = null;
    /**
     * Starts as an empty set rather than null, so getActiveProfiles has something to return before
     * any setter call.
     */
    private Set<String> mActiveProfiles = new HashSet<>();
    /**
     * Holds the usage report URL from BaseUrls until setReportUsageUrl replaces it.
     */
    private String mReportUsageUrl = BaseUrls.BASE_USAGE_REPORT_URL;

    @Nullable
    public Set<MicrosegmentGroup> getActiveMicrosegmentGroups() {
        return mActiveMicrosegmentGroups;
    }

    /**
     * Stores the caller's set itself, not a copy, so later changes the caller makes to that set
     * show here and in toJSON.
     */
    public void setActiveMicrosegmentGroups(@NonNull Set<MicrosegmentGroup> activeMicrosegmentGroups) {
        this.mActiveMicrosegmentGroups = activeMicrosegmentGroups;
    }

    @Nullable
    public Set<Stats.Type> getActiveMicrosegmentsConsumer1() {
        return mActiveMicrosegmentsConsumer1;
    }

    public void setActiveMicrosegmentsConsumer1(@NonNull Set<Stats.Type> activeMicrosegmentsConsumer1) {
        this.mActiveMicrosegmentsConsumer1 = activeMicrosegmentsConsumer1;
    }

    @NonNull
    public Set<String> getActiveProfiles() {
        return mActiveProfiles;
    }

    public void setActiveProfiles(@NonNull Set<String> activeProfiles) {
        this.mActiveProfiles = activeProfiles;
    }

    @Nullable
    public String getReportUsageUrl() {
        return mReportUsageUrl;
    }

    public void setReportUsageUrl(@NonNull String reportUsageUrl) {
        this.mReportUsageUrl = reportUsageUrl;
    }

    @Override
    @NonNull
    protected Object toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(USAGE_REPORT_URL, mReportUsageUrl);

        JSONArray activeMicrosegmentsGroups = new JSONArray();
        if (mActiveMicrosegmentGroups != null) {
            for (MicrosegmentGroup activeMicrosegmentGroup : mActiveMicrosegmentGroups) {
                // Writes each group's getValue() result rather than the object itself.
                activeMicrosegmentsGroups.put(activeMicrosegmentGroup.getValue());
            }
        }

        json.put(ACTIVE_MICROSEGMENTS, activeMicrosegmentsGroups);
        JSONArray activeMicrosegmentsConsumer1 = new JSONArray();

        if (mActiveMicrosegmentsConsumer1 != null) {
            for (Stats.Type activeMicrosegment : mActiveMicrosegmentsConsumer1) {
                activeMicrosegmentsConsumer1.put(activeMicrosegment.getValue());
            }
        }
        json.put(ACTIVE_MICROSEGMENTS_CONSUMER_1, activeMicrosegmentsConsumer1);

        JSONArray activeProfiles = new JSONArray();
        if (mActiveProfiles != null) {
            for (String activeProfile : mActiveProfiles) {
                activeProfiles.put(activeProfile);
            }
        }
        json.put(ACTIVE_PROFILES, activeProfiles);

        return json;
    }
}
