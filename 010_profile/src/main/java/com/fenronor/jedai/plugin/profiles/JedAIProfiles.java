package com.fenronor.jedai.plugin.profiles;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.plugin.profiles.profile.AutomotiveProfile;
import com.fenronor.jedai.plugin.profiles.profile.CarOwnerProfile;
import com.fenronor.jedai.plugin.profiles.profile.CarParkUserProfile;
import com.fenronor.jedai.plugin.profiles.profile.CommuterProfile;
import com.fenronor.jedai.plugin.profiles.profile.DomesticLeisureTravelerProfile;
import com.fenronor.jedai.plugin.profiles.profile.FamilyStatusProfile;
import com.fenronor.jedai.plugin.profiles.profile.FrequentFlyerProfile;
import com.fenronor.jedai.plugin.profiles.profile.GolfProfile;
import com.fenronor.jedai.plugin.profiles.profile.MBLoyaltyProfile;
import com.fenronor.jedai.plugin.profiles.profile.PhysicalActivityProfile;
import com.fenronor.jedai.plugin.profiles.profile.Profile;
import com.fenronor.jedai.plugin.profiles.profile.ShoppingProfile;
import com.fenronor.jedai.plugin.profiles.profile.SocialProfile;
import com.fenronor.jedai.plugin.profiles.profile.TimeSpentAtHomeProfile;
import com.fenronor.jedai.plugin.profiles.profile.WorkStatusProfile;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profiles plug-in: scores the profiles whose names the app gave to
 * JedAI.configureActiveProfiles (the local config's active profiles) from the SDK's database, and
 * makes of them the profile report, sent to the URL of the config's Report.UserProfile. Registered
 * as a reports inventory (JedAIApiInternal.addReportsInventory) it gives itself as the factory of
 * that report, under REPORT_ID.
 */
public class JedAIProfiles implements IScheduledReportsInventory, IReportFactory {

    public static final String REPORT_ID = "ProfileReportFactory";

    private static final int CURRENT_DATA_VERSION = 1;

    private static final String DATA_VERSION = "DataVersion";
    private static final String USER_AID = "UserAID";
    private static final String UUID_KEY = "UUID";
    private static final String PROFILES = "Profiles";

    private final JedAIApiInternal mJedAIApiInternal;

    public JedAIProfiles(@NonNull JedAIApiInternal jedAIApiInternal) {
        mJedAIApiInternal = jedAIApiInternal;
    }

    /**
     * Every profile, a new instance of each.
     */
    @NonNull
    public static List<Profile> getAllProfiles() {
        return Arrays.<Profile>asList(new AutomotiveProfile(), new CarOwnerProfile(), new CarParkUserProfile(),
                new CommuterProfile(), new DomesticLeisureTravelerProfile(), new FamilyStatusProfile(),
                new FrequentFlyerProfile(), new GolfProfile(), new MBLoyaltyProfile(), new PhysicalActivityProfile(),
                new ShoppingProfile(), new SocialProfile(), new TimeSpentAtHomeProfile(), new WorkStatusProfile());
    }

    /**
     * The active profiles scored now, each as its JSON (Profile, Score, Criteria, Grade and its own
     * data). A profile that finds nothing to score on (such as no home) gives nothing.
     */
    @NonNull
    public JSONArray getActiveProfiles() {
        JSONArray result = new JSONArray();
        Set<String> activeProfiles = mJedAIApiInternal.getLocalConfig().getActiveProfiles();
        SQLiteDatabase db = mJedAIApiInternal.getJedAIDatabaseHelper().getReadableDatabaseSafe();
        if (activeProfiles.isEmpty() || db == null) {
            return result;
        }
        ProfileState profileState = new ProfileState(db);
        for (Profile profile : getAllProfiles()) {
            if (activeProfiles.contains(profile.getProfileName())) {
                profile.setProfileState(profileState);
                JSONObject generated = profile.generate();
                if (generated != null) {
                    result.put(generated);
                }
            }
        }
        return result;
    }

    @Nullable
    @Override
    public IReportFactory get(@NonNull String id) {
        return REPORT_ID.equals(id) ? this : null;
    }

    @Override
    public String getId() {
        return REPORT_ID;
    }

    /**
     * The report's metadata, DataVersion, UserAID, UUID and the active profiles; null when no
     * active profile gives anything.
     */
    @Override
    public Report generate() throws IOException {
        JSONArray profiles = getActiveProfiles();
        if (profiles.length() == 0) {
            return null;
        }
        StringWriter metaData = new StringWriter();
        JsonWriter writer = new JsonWriter(metaData);
        writer.beginObject();
        mJedAIApiInternal.writeReportMetaData(writer);
        writer.name(DATA_VERSION).value(CURRENT_DATA_VERSION);
        writer.name(USER_AID).value(mJedAIApiInternal.getReportIDCreator().getUserAID());
        writer.name(UUID_KEY).value(mJedAIApiInternal.getReportIDCreator().getUniqueUserId());
        writer.endObject();
        writer.close();
        JsonReport report = new JsonReport(
                mJedAIApiInternal.getRemoteConfig().getFenronorDefaultConfig().getReport().getUserProfile().getUrl());
        try {
            report.setData(new JSONObject(metaData.toString()).put(PROFILES, profiles).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return report;
    }
}
