/*
 * Holds the SDK configuration as a tree of mutable objects, turns it into nested JSON, and works
 * out which statistic types are active. The root pairs a default-config item (metadata,
 * operational database limits and report settings) with a local-config item (active microsegment
 * groups, profiles and two endpoints). Every node extends BaseSDKConfigItem and overrides toJSON,
 * and each parent calls toJSON on its children, so one call on the root serializes the whole tree.
 * Each node starts with built-in defaults, so a freshly built tree serializes without any setter
 * being called. getActiveStatTypes reads both halves of the tree and resolves the names it finds
 * through MicrosegmentGroup and Stats.Type.
 */
package com.fenronor.jedai.common.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.BaseUrls;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root node that owns exactly one default-config item and one local-config item, both created
 * eagerly so they start non-null. Only the local half has a setter; the default half is changed by
 * mutating the object its getter returns.
 */
public class JedAISDKConfig extends BaseSDKConfigItem {

    /**
     * JSON key under which the root's toJSON writes the local-config subtree.
     */
    public static final String FENRONOR_LOCAL_CONFIG = "FenronorLocalConfig";
    /**
     * JSON key under which the root's toJSON writes the default-config subtree.
     */
    public static final String FENRONOR_DEFAULT_CONFIG = "FenronorDefaultConfig";

    /**
     * Initial value of the Metadata version field, so every new Metadata reports this name until
     * setVersion replaces it.
     */
    public static final String CONFIG_VERSION_NAME = "2020-02-20 02:20";

    /**
     * Never reassigned in this class because there is no setter, so edits made through the getter
     * act on this same instance.
     */
    @NonNull
    private FenronorDefaultConfig mFenronorDefaultConfig = new FenronorDefaultConfig();
    /**
     * Replaceable through the setter; getActiveStatTypes reads whichever instance is current at
     * the moment it is called.
     */
    @NonNull
    private FenronorLocalConfig mFenronorLocalConfig = new FenronorLocalConfig();

    @NonNull
    public FenronorDefaultConfig getFenronorDefaultConfig() {
        // Returns the live object rather than a copy, so changes made by the caller become part of
        // this configuration.
        return mFenronorDefaultConfig;
    }

    @NonNull
    public FenronorLocalConfig getFenronorLocalConfig() {
        return mFenronorLocalConfig;
    }

    /**
     * Stores the given instance by reference without copying, so later changes the caller makes to
     * it show up in toJSON and in getActiveStatTypes.
     */
    public void setFenronorLocalConfig(@NonNull FenronorLocalConfig fenronorLocalConfig) {
        mFenronorLocalConfig = fenronorLocalConfig;
    }

    /**
     * Builds a fresh set on every call and caches nothing, so the result always reflects the
     * configuration as it stands at call time.
     */
    @NonNull
    public Set<Stats.Type> getActiveStatTypes() {
        Set<Stats.Type> allActiveStatsTypes = new HashSet<>();

            // Copies the local group names into a new set before adding more, so the addAll calls
            // below never modify the local config's own set. The result is the union of three name
            // sources, and a name present in several sources is kept only once.
            Set<String> activeMetrics = new HashSet<>(mFenronorLocalConfig.getActiveMicrosegmentGroups());
            // Only the keys of the default config's Include map count here; the MS values and
            // their time frames play no part in choosing active types.
            activeMetrics.addAll(mFenronorDefaultConfig.getReport().getMicrosegments().getInclude().getMicrosegments().keySet());
            // Third source: the consumer-1 group names from the local config, merged with the same
            // rules as the first set.
            activeMetrics.addAll(mFenronorLocalConfig.getActiveMicrosegmentGroupsConsumer1());

            // Each name is resolved in two stages: a MicrosegmentGroup match expands to all of
            // that group's types, and otherwise a single Stats.Type with the same value is added.
            // Matching uses String.equals, so it is exact and case-sensitive, and a name that
            // matches neither is dropped without error. For example, with names {g, t, x}, where g
            // equals the value of a group holding T1 and T2, t equals the value of type T3 and x
            // matches nothing, the result is {T1, T2, T3}.
            for (String active : activeMetrics) {
                // Skips the single-type lookup once a group has matched, so a group name takes
                // precedence over any type whose value is the same string.
                boolean isGroup = false;
                for (MicrosegmentGroup group : MicrosegmentGroup.values()) {
                    if (group.getValue().equals(active)) {
                        // Adds all of the group's types at once; types shared by overlapping
                        // groups collapse because the target is a HashSet.
                        allActiveStatsTypes.addAll(group.getMicrosegmentTypes());
                        isGroup = true;
                        // Stops at the first matching group in values() order.
                        break;
                    }
                }

                // Fallback that runs only when no group value equalled this name.
                if (!isGroup) {
                    for (Stats.Type type : Stats.Type.values()) {
                        if (type.getValue().equals(active)) {
                            allActiveStatsTypes.add(type);
                            // The first type in values() order whose value matches wins.
                            break;
                        }
                    }
                }
            }

        // Empty when all three name sources are empty or when none of their names resolves; this
        // method itself never returns null.
        return allActiveStatsTypes;
    }


    /**
     * Serializes the root as an object with the two subtree keys. Both children are serialized
     * eagerly, so a JSONException from deep in either subtree propagates out of this call.
     */
    @Override
    @NonNull
    protected Object toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(FENRONOR_DEFAULT_CONFIG, mFenronorDefaultConfig.toJSON());
        json.put(FENRONOR_LOCAL_CONFIG, mFenronorLocalConfig.toJSON());
        return json;
    }

    /**
     * Default-config subtree with three parts: Metadata, Operational database limits and Report
     * settings. Each part starts with its own defaults and can be swapped whole through its
     * setter.
     */
    public static class FenronorDefaultConfig extends BaseSDKConfigItem {

        /**
         * JSON keys for the three children written by toJSON; the Report subtree carries the
         * microsegment Include map that getActiveStatTypes reads.
         */
        public static final String METADATA = "Metadata";
        public static final String OPERATIONAL = "Operational";
        public static final String REPORT = "Report";

        /**
         * All three children are created at construction, so toJSON can dereference them without
         * null checks.
         */
        @NonNull
        private Metadata mMetadata = new Metadata();
        @NonNull
        private Operational mOperational = new Operational();
        @NonNull
        private Report mReport = new Report();

        /**
         * Delegates to each child's toJSON and nests the results under the three keys, so the
         * output shape mirrors the object tree one level per class.
         */
        @Override
        @NonNull
        protected Object toJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put(METADATA, mMetadata.toJSON());
            json.put(OPERATIONAL, mOperational.toJSON());
            json.put(REPORT, mReport.toJSON());
            return json;
        }

        @NonNull
        public Metadata getMetadata() {
            return mMetadata;
        }

        public void setMetadata(@NonNull Metadata metadata) {
            mMetadata = metadata;
        }

        @NonNull
        public Operational getOperational() {
            return mOperational;
        }

        /**
         * Replaces the whole Operational block, including its database limits.
         */
        public void setOperational(@NonNull Operational operational) {
            mOperational = operational;
        }

        @NonNull
        public Report getReport() {
            return mReport;
        }

        /**
         * Replacing the Report also replaces the Include map that getActiveStatTypes reads, so the
         * active type set changes on its next call.
         */
        public void setReport(@NonNull Report report) {
            mReport = report;
        }

        //        ===================================================================
//        Internal classes
        public static class Metadata extends BaseSDKConfigItem {
            /**
             * Metadata block holding version, build and comment; these three constants are the
             * JSON keys toJSON uses for them.
             */
            public static final String VERSION = "Version";
            public static final String BUILD = "Build";
            public static final String COMMENT = "Comment";

            /**
             * Version starts as CONFIG_VERSION_NAME, build starts at 0 and the comment at a fixed
             * sentence until they are set.
             */
            @NonNull
            private String mVersion = CONFIG_VERSION_NAME;
            private int mBuild = 0;
            @NonNull
            private String mComment = "Comment about this build";

            @NonNull
            public String getVersion() {
                return mVersion;
            }

            public void setVersion(@NonNull String version) {
                mVersion = version;
            }

            public int getBuild() {
                return mBuild;
            }

            /**
             * Accepts any int; nothing checks the build number's range.
             */
            public void setBuild(int build) {
                mBuild = build;
            }

            @NonNull
            public String getComment() {
                return mComment;
            }

            public void setComment(@NonNull String comment) {
                mComment = comment;
            }

            /**
             * Writes the three scalars exactly as stored; no check on version format or build
             * value happens here.
             */
            @Override
            @NonNull
            protected Object toJSON() throws JSONException {
                JSONObject json = new JSONObject();
                json.put(VERSION, mVersion);
                json.put(BUILD, mBuild);
                json.put(COMMENT, mComment);
                return json;
            }
        }


        //        ===================================================================
//        Internal classes
        public static class Operational extends BaseSDKConfigItem {

            /**
             * Operational block whose only child is the database size-limit group, written under
             * this key.
             */
            public static final String DB_SIZE_LIMIT = "DBSizeLimit";

            /**
             * Created eagerly so toJSON can call through it without a null check.
             */
            @NonNull
            private DBSizeLimit mDbSizeLimit = new DBSizeLimit();

            @NonNull
            public DBSizeLimit getDbSizeLimit() {
                return mDbSizeLimit;
            }

            /**
             * Stores the passed limit group by reference; its three per-table children come with
             * it.
             */
            public void setDbSizeLimit(@NonNull DBSizeLimit mDbSizeLimit) {
                this.mDbSizeLimit = mDbSizeLimit;
            }

            /**
             * Produces a one-key object that wraps the DBSizeLimit subtree.
             */
            @Override
            @NonNull
            protected Object toJSON() throws JSONException {
                JSONObject json = new JSONObject();
                json.put(DB_SIZE_LIMIT, mDbSizeLimit.toJSON());
                return json;
            }

            //        ===================================================================
//        Internal classes
            public static class DBSizeLimit extends BaseSDKConfigItem {

                /**
                 * Keys for the three per-table limit groups. The same key strings reappear in
                 * Report, where they name different classes, so the two subtrees are told apart
                 * only by their parent key.
                 */
                public static final String VISITS = "Visits";
                public static final String ACTIVITIES = "Activities";
                public static final String LOCATIONS = "Locations";

                /**
                 * Each table gets its own limit object of a distinct nested class, although all
                 * three carry the same four integers.
                 */
                @NonNull
                private Visits mVisits = new Visits();
                @NonNull
                private Activities mActivities = new Activities();
                @NonNull
                private Locations mLocations = new Locations();

                @NonNull
                public Visits getVisits() {
                    return mVisits;
                }

                public void setVisits(@NonNull Visits mVisits) {
                    this.mVisits = mVisits;
                }

                @NonNull
                public Activities getActivities() {
                    return mActivities;
                }

                public void setActivities(@NonNull Activities mActivities) {
                    this.mActivities = mActivities;
                }

                @NonNull
                public Locations getLocations() {
                    return mLocations;
                }

                public void setLocations(@NonNull Locations mLocations) {
                    this.mLocations = mLocations;
                }

                /**
                 * Nests each table's limits under its own key, giving Operational, then
                 * DBSizeLimit, then Visits, Activities and Locations, each holding four integers.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(VISITS, mVisits.toJSON());
                    json.put(ACTIVITIES, mActivities.toJSON());
                    json.put(LOCATIONS, mLocations.toJSON());
                    return json;
                }

                //        ===================================================================
//        Internal classes
                public static class Visits extends BaseSDKConfigItem {

                    /**
                     * Keys for the four integer limits on visits.
                     */
                    public static final String MAX_ROWS = "MaxRows";
                    public static final String ROWS_TO_DELETE = "RowsToDelete";
                    public static final String MAX_TIME = "MaxTime";
                    public static final String TIME_TO_DELETE = "TimeToDelete";

                    /**
                     * Both caps default to -1 and both delete amounts to 0. No setter checks sign
                     * or range, so any int is stored and serialized unchanged.
                     */
                    private int mMaxRows = -1;
                    private int mRowsToDelete = 0;
                    private int mMaxTime = -1;
                    private int mTimeToDelete = 0;

                    public int getMaxRows() {
                        return mMaxRows;
                    }

                    public void setMaxRows(int maxRows) {
                        this.mMaxRows = maxRows;
                    }

                    public int getRowsToDelete() {
                        return mRowsToDelete;
                    }

                    public void setRowsToDelete(int rowsToDelete) {
                        this.mRowsToDelete = rowsToDelete;
                    }

                    public int getMaxTime() {
                        return mMaxTime;
                    }

                    public void setMaxTime(int maxTime) {
                        this.mMaxTime = maxTime;
                    }

                    public int getTimeToDelete() {
                        return mTimeToDelete;
                    }

                    public void setTimeToDelete(int timeToDelete) {
                        this.mTimeToDelete = timeToDelete;
                    }

                    /**
                     * Writes all four integers every time, defaults included, so the JSON always
                     * carries these four keys.
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        json.put(MAX_ROWS, mMaxRows);
                        json.put(ROWS_TO_DELETE, mRowsToDelete);
                        json.put(MAX_TIME, mMaxTime);
                        json.put(TIME_TO_DELETE, mTimeToDelete);
                        return json;
                    }
                }


                //        ===================================================================
//        Internal classes
                public static class Activities extends BaseSDKConfigItem {

                    /**
                     * Same four keys as the visit limits, kept in a separate class so each table's
                     * limits can be changed on their own.
                     */
                    public static final String MAX_ROWS = "MaxRows";
                    public static final String ROWS_TO_DELETE = "RowsToDelete";
                    public static final String MAX_TIME = "MaxTime";
                    public static final String TIME_TO_DELETE = "TimeToDelete";

                    /**
                     * Defaults match the visit limits: -1 for both caps and 0 for both delete
                     * amounts.
                     */
                    private int mMaxRows = -1;
                    private int mRowsToDelete = 0;
                    private int mMaxTime = -1;
                    private int mTimeToDelete = 0;

                    public int getMaxRows() {
                        return mMaxRows;
                    }

                    public void setMaxRows(int maxRows) {
                        this.mMaxRows = maxRows;
                    }

                    public int getRowsToDelete() {
                        return mRowsToDelete;
                    }

                    public void setRowsToDelete(int rowsToDelete) {
                        this.mRowsToDelete = rowsToDelete;
                    }

                    public int getMaxTime() {
                        return mMaxTime;
                    }

                    public void setMaxTime(int maxTime) {
                        this.mMaxTime = maxTime;
                    }

                    public int getTimeToDelete() {
                        return mTimeToDelete;
                    }

                    public void setTimeToDelete(int timeToDelete) {
                        this.mTimeToDelete = timeToDelete;
                    }

                    /**
                     * Same shape as the visit limits' toJSON; a change to the key set of one limit
                     * class is not carried over to the other two.
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        json.put(MAX_ROWS, mMaxRows);
                        json.put(ROWS_TO_DELETE, mRowsToDelete);
                        json.put(MAX_TIME, mMaxTime);
                        json.put(TIME_TO_DELETE, mTimeToDelete);
                        return json;
                    }
                }

                //        ===================================================================
//        Internal classes
                public static class Locations extends BaseSDKConfigItem {

                    /**
                     * Third copy of the four-integer limit group, for locations.
                     */
                    public static final String MAX_ROWS = "MaxRows";
                    public static final String ROWS_TO_DELETE = "RowsToDelete";
                    public static final String MAX_TIME = "MaxTime";
                    public static final String TIME_TO_DELETE = "TimeToDelete";

                    /**
                     * Same -1 and 0 defaults as the other two limit classes.
                     */
                    private int mMaxRows = -1;
                    private int mRowsToDelete = 0;
                    private int mMaxTime = -1;
                    private int mTimeToDelete = 0;

                    public int getMaxRows() {
                        return mMaxRows;
                    }

                    public void setMaxRows(int maxRows) {
                        this.mMaxRows = maxRows;
                    }

                    public int getRowsToDelete() {
                        return mRowsToDelete;
                    }

                    public void setRowsToDelete(int rowsToDelete) {
                        this.mRowsToDelete = rowsToDelete;
                    }

                    public int getMaxTime() {
                        return mMaxTime;
                    }

                    public void setMaxTime(int maxTime) {
                        this.mMaxTime = maxTime;
                    }

                    public int getTimeToDelete() {
                        return mTimeToDelete;
                    }

                    public void setTimeToDelete(int timeToDelete) {
                        this.mTimeToDelete = timeToDelete;
                    }

                    /**
                     * Emits the same four keys as its two sibling classes.
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        json.put(MAX_ROWS, mMaxRows);
                        json.put(ROWS_TO_DELETE, mRowsToDelete);
                        json.put(MAX_TIME, mMaxTime);
                        json.put(TIME_TO_DELETE, mTimeToDelete);
                        return json;
                    }
                }
            }
        }



        //        ===================================================================
//        Internal classes
        public static class Report extends BaseSDKConfigItem {

            /**
             * Keys for the report children that toJSON serializes.
             */
            public static final String PRIVACY = "Privacy";
            public static final String ANALYTICS = "Analytics";
            public static final String VISITS = "Visits";
            public static final String ACTIVITIES = "Activities";
            public static final String LOCATIONS = "Locations";
            public static final String USER_PROFILE = "UserProfile";
            public static final String USER_SCHEDULE = "UserSchedule";
            public static final String MICROSEGMENTS = "Microsegments";
            public static final String CRASH_REPORT = "CrashReport";
            public static final String USAGE_REPORT = "UsageReport";

            /**
             * Every child is built at construction, so a default Report serializes all nine
             * sections with their defaults.
             */
            @NonNull
            private Privacy mPrivacy = new Privacy();
            @NonNull
            private Analytics mAnalytics = new Analytics();
            @NonNull
            private Visits mVisits = new Visits();
            @NonNull
            private Activities mActivities = new Activities();
            @NonNull
            private Locations mLocations = new Locations();
            @NonNull
            private UserProfile mUserProfile = new UserProfile();
            @NonNull
            private UserSchedule mUserSchedule = new UserSchedule();
            @NonNull
            private Microsegments mMicrosegments = new Microsegments();
            @NonNull
            private CrashReport mCrashReport = new CrashReport();

            @NonNull
            public Privacy getPrivacy() {
                return mPrivacy;
            }

            public void setPrivacy(@NonNull Privacy privacy) {
                mPrivacy = privacy;
            }

            @NonNull
            public Analytics getAnalytics() {
                return mAnalytics;
            }

            public void setAnalytics(@NonNull Analytics analytics) {
                mAnalytics = analytics;
            }

            @NonNull
            public Visits getVisits() {
                return mVisits;
            }

            public void setVisits(@NonNull Visits visits) {
                mVisits = visits;
            }

            @NonNull
            public Activities getActivities() {
                return mActivities;
            }

            public void setActivities(@NonNull Activities activities) {
                mActivities = activities;
            }

            @NonNull
            public Locations getLocations() {
                return mLocations;
            }

            public void setLocations(@NonNull Locations locations) {
                mLocations = locations;
            }

            @NonNull
            public UserProfile getUserProfile() {
                return mUserProfile;
            }

            public void setUserProfile(@NonNull UserProfile userProfile) {
                mUserProfile = userProfile;
            }

            @NonNull
            public UserSchedule getUserSchedule() {
                return mUserSchedule;
            }

            public void setUserSchedule(@NonNull UserSchedule userSchedule) {
                mUserSchedule = userSchedule;
            }

            /**
             * getActiveStatTypes walks this getter, then getInclude, then getMicrosegments to
             * collect microsegment names.
             */
            @NonNull
            public Microsegments getMicrosegments() {
                return mMicrosegments;
            }

            /**
             * Swapping this object changes which Include map, and so which names, feed the active
             * stat type set.
             */
            public void setMicrosegments(@NonNull Microsegments microsegments) {
                mMicrosegments = microsegments;
            }

            @NonNull
            public CrashReport getCrashReport() {
                return mCrashReport;
            }

            public void setCrashReport(@NonNull CrashReport crashReport) {
                mCrashReport = crashReport;
            }

            /**
             * Calls toJSON on all nine children in turn; a JSONException from any one of them
             * aborts the whole report.
             */
            @Override
            @NonNull
            protected Object toJSON() throws JSONException {
                JSONObject json = new JSONObject();
                json.put(PRIVACY, mPrivacy.toJSON());
                json.put(ANALYTICS, mAnalytics.toJSON());
                json.put(VISITS, mVisits.toJSON());
                json.put(ACTIVITIES, mActivities.toJSON());
                json.put(LOCATIONS, mLocations.toJSON());
                json.put(USER_PROFILE, mUserProfile.toJSON());
                json.put(USER_SCHEDULE, mUserSchedule.toJSON());
                json.put(MICROSEGMENTS, mMicrosegments.toJSON());
                json.put(CRASH_REPORT, mCrashReport.toJSON());
                return json;
            }

            //        ===================================================================
//        Internal classes
            public static class Privacy extends BaseSDKConfigItem {

                /**
                 * Keys for the two privacy settings; the next three constants are the mode strings
                 * the defaults draw from.
                 */
                public static final String GLOBAL = "Global";
                public static final String GDPR = "GDPR";

                public static final String PRIVACY_MODE_BLOCK = "Block";
                public static final String PRIVACY_MODE_NONE = "None";
                public static final String PRIVACY_MODE_ANONYMIZED = "Anonymized";

                /**
                 * Both modes start at the None constant. The setters accept any string, so values
                 * outside the three mode constants pass through to the JSON unchanged.
                 */
                @NonNull
                private String mGlobal = PRIVACY_MODE_NONE;
                @NonNull
                private String mGDPR = PRIVACY_MODE_NONE;

                @NonNull
                public String getGlobal() {
                    return mGlobal;
                }

                public void setGlobal(@NonNull String global) {
                    mGlobal = global;
                }

                @NonNull
                public String getGDPR() {
                    return mGDPR;
                }

                public void setGDPR(@NonNull String GDPR) {
                    mGDPR = GDPR;
                }

                /**
                 * Writes both mode strings as stored.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(GLOBAL, mGlobal);
                    json.put(GDPR, mGDPR);
                    return json;
                }
            }

            /**
             * Analytics endpoint settings: an active flag, a URL and an interval, serialized as
             * one flat object.
             */
            public static class Analytics extends BaseSDKConfigItem {

                public static final String ACTIVE = "Active";
                public static final String URL = "Url";
                public static final String INTERVAL = "Interval";

                /**
                 * URL starts empty, the flag starts false by Java's default for boolean fields,
                 * and the interval starts at 1440; none of the setters checks its input.
                 */
                @NonNull
                private String mUrl = "";
                private boolean mActive;
                private int mInterval = 1440;

                @NonNull
                public String getUrl() {
                    return mUrl;
                }

                public void setUrl(@NonNull String url) {
                    mUrl = url;
                }

                public boolean isActive() {
                    return mActive;
                }

                public void setActive(boolean active) {
                    mActive = active;
                }

                public int getInterval() {
                    return mInterval;
                }

                public void setInterval(int interval) {
                    mInterval = interval;
                }

                /**
                 * Writes flag, URL and interval; an empty URL is written as an empty string rather
                 * than being left out.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(ACTIVE, mActive);
                    json.put(URL, mUrl);
                    json.put(INTERVAL, mInterval);
                    return json;
                }
            }

            //        ===================================================================
//        Internal classes
            public static class Visits extends BaseSDKConfigItem {

                /**
                 * Visit reporting split into a historical part, which has an interval, and a
                 * realtime part, which has only a URL and a flag.
                 */
                public static final String HISTORICAL = "Historical";
                public static final String REALTIME = "Realtime";

                /**
                 * Both parts are created eagerly so toJSON never meets a null child unless a
                 * setter was given one.
                 */
                @NonNull
                private Historical mHistorical = new Historical();
                @NonNull
                private Realtime mRealtime = new Realtime();

                @NonNull
                public Historical getHistorical() {
                    return mHistorical;
                }

                public void setHistorical(@NonNull Historical historical) {
                    mHistorical = historical;
                }

                @NonNull
                public Realtime getRealtime() {
                    return mRealtime;
                }

                public void setRealtime(@NonNull Realtime realtime) {
                    mRealtime = realtime;
                }

                /**
                 * Nests the two parts under their Historical and Realtime keys.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(HISTORICAL, mHistorical.toJSON());
                    json.put(REALTIME, mRealtime.toJSON());
                    return json;
                }

                //        ===================================================================
//        Internal classes
                public static class Historical extends BaseSDKConfigItem {

                    /**
                     * Keys for the URL, interval and flag of the historical visit upload.
                     */
                    public static final String URL = "Url";
                    public static final String INTERVAL = "Interval";
                    public static final String ACTIVE = "Active";

                    /**
                     * Defaults to an empty URL, an interval of 1440 and inactive.
                     */
                    @NonNull
                    private String mUrl = "";
                    private int mInterval = 1440;
                    private boolean mActive;

                    @NonNull
                    public String getUrl() {
                        return mUrl;
                    }

                    public void setUrl(@NonNull String url) {
                        mUrl = url;
                    }

                    public int getInterval() {
                        return mInterval;
                    }

                    public void setInterval(int interval) {
                        mInterval = interval;
                    }

                    public boolean isActive() {
                        return mActive;
                    }

                    public void setActive(boolean active) {
                        mActive = active;
                    }

                    /**
                     * Writes the three fields as one flat object.
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        json.put(URL, mUrl);
                        json.put(INTERVAL, mInterval);
                        json.put(ACTIVE, mActive);
                        return json;
                    }

                }

                //        ===================================================================
//        Internal classes
                public static class Realtime extends BaseSDKConfigItem {

                    /**
                     * The realtime part carries no interval, so its JSON holds only URL and flag.
                     */
                    public static final String URL = "Url";
                    public static final String ACTIVE = "Active";

                    /**
                     * Starts with an empty URL and inactive.
                     */
                    @NonNull
                    private String mUrl = "";
                    private boolean mActive;

                    @NonNull
                    public String getUrl() {
                        return mUrl;
                    }

                    public void setUrl(@NonNull String url) {
                        mUrl = url;
                    }

                    public boolean isActive() {
                        return mActive;
                    }

                    public void setActive(boolean active) {
                        mActive = active;
                    }

                    /**
                     * Two-key object holding URL and flag.
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        json.put(URL, mUrl);
                        json.put(ACTIVE, mActive);
                        return json;
                    }
                }
            }


            //        ===================================================================
//        Internal classes
            public static class Activities extends BaseSDKConfigItem {

                /**
                 * Same historical and realtime split as the visit section, with its own classes so
                 * the two sections can diverge.
                 */
                public static final String HISTORICAL = "Historical";
                public static final String REALTIME = "Realtime";

                @NonNull
                private Historical mHistorical = new Historical();
                @NonNull
                private Realtime mRealtime = new Realtime();

                @NonNull
                public Historical getHistorical() {
                    return mHistorical;
                }

                public void setHistorical(@NonNull Historical historical) {
                    mHistorical = historical;
                }

                @NonNull
                public Realtime getRealtime() {
                    return mRealtime;
                }

                public void setRealtime(@NonNull Realtime realtime) {
                    mRealtime = realtime;
                }

                /**
                 * Nests Historical and Realtime as the visit section does.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(HISTORICAL, mHistorical.toJSON());
                    json.put(REALTIME, mRealtime.toJSON());
                    return json;
                }

                //        ===================================================================
//        Internal classes
                public static class Historical extends BaseSDKConfigItem {

                    /**
                     * Historical keys for activity reporting; its defaults mirror the visit
                     * historical part.
                     */
                    public static final String URL = "Url";
                    public static final String INTERVAL = "Interval";
                    public static final String ACTIVE = "Active";

                    /**
                     * Empty URL, interval 1440 and inactive until set.
                     */
                    @NonNull
                    private String mUrl = "";
                    private int mInterval = 1440;
                    private boolean mActive;

                    @NonNull
                    public String getUrl() {
                        return mUrl;
                    }

                    public void setUrl(@NonNull String url) {
                        mUrl = url;
                    }

                    public int getInterval() {
                        return mInterval;
                    }

                    public void setInterval(int interval) {
                        mInterval = interval;
                    }

                    public boolean isActive() {
                        return mActive;
                    }

                    public void setActive(boolean active) {
                        mActive = active;
                    }

                    /**
                     * Flat object of URL, interval and flag.
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        json.put(URL, mUrl);
                        json.put(INTERVAL, mInterval);
                        json.put(ACTIVE, mActive);
                        return json;
                    }

                }

                //        ===================================================================
//        Internal classes
                public static class Realtime extends BaseSDKConfigItem {

                    /**
                     * Realtime activity reporting keeps only URL and flag.
                     */
                    public static final String URL = "Url";
                    public static final String ACTIVE = "Active";

                    @NonNull
                    private String mUrl = "";
                    private boolean mActive;

                    @NonNull
                    public String getUrl() {
                        return mUrl;
                    }

                    public void setUrl(@NonNull String url) {
                        mUrl = url;
                    }

                    public boolean isActive() {
                        return mActive;
                    }

                    public void setActive(boolean active) {
                        mActive = active;
                    }

                    /**
                     * Two-key object, matching the visit realtime output.
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        json.put(URL, mUrl);
                        json.put(ACTIVE, mActive);
                        return json;
                    }
                }
            }

            //        ===================================================================
//        Internal classes
            public static class Locations extends BaseSDKConfigItem {

                /**
                 * Third historical and realtime pair, for location reporting.
                 */
                public static final String HISTORICAL = "Historical";
                public static final String REALTIME = "Realtime";

                @NonNull
                private Historical mHistorical = new Historical();
                @NonNull
                private Realtime mRealtime = new Realtime();

                @NonNull
                public Historical getHistorical() {
                    return mHistorical;
                }

                public void setHistorical(@NonNull Historical historical) {
                    mHistorical = historical;
                }

                @NonNull
                public Realtime getRealtime() {
                    return mRealtime;
                }

                public void setRealtime(@NonNull Realtime realtime) {
                    mRealtime = realtime;
                }

                /**
                 * Nests the two location parts under their keys.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(HISTORICAL, mHistorical.toJSON());
                    json.put(REALTIME, mRealtime.toJSON());
                    return json;
                }

                //        ===================================================================
//        Internal classes
                public static class Historical extends BaseSDKConfigItem {

                    /**
                     * Historical keys for location reporting, with the same names as the other two
                     * sections.
                     */
                    public static final String URL = "Url";
                    public static final String INTERVAL = "Interval";
                    public static final String ACTIVE = "Active";

                    /**
                     * Empty URL, interval 1440 and inactive until set.
                     */
                    @NonNull
                    private String mUrl = "";
                    private int mInterval = 1440;
                    private boolean mActive;

                    @NonNull
                    public String getUrl() {
                        return mUrl;
                    }

                    public void setUrl(@NonNull String url) {
                        mUrl = url;
                    }

                    public int getInterval() {
                        return mInterval;
                    }

                    public void setInterval(int interval) {
                        mInterval = interval;
                    }

                    public boolean isActive() {
                        return mActive;
                    }

                    public void setActive(boolean active) {
                        mActive = active;
                    }

                    /**
                     * Flat object of URL, interval and flag.
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        json.put(URL, mUrl);
                        json.put(INTERVAL, mInterval);
                        json.put(ACTIVE, mActive);
                        return json;
                    }

                }

                //        ===================================================================
//        Internal classes
                public static class Realtime extends BaseSDKConfigItem {

                    /**
                     * Realtime location reporting keeps only URL and flag.
                     */
                    public static final String URL = "Url";
                    public static final String ACTIVE = "Active";

                    @NonNull
                    private String mUrl = "";
                    private boolean mActive;

                    @NonNull
                    public String getUrl() {
                        return mUrl;
                    }

                    public void setUrl(@NonNull String url) {
                        mUrl = url;
                    }

                    public boolean isActive() {
                        return mActive;
                    }

                    public void setActive(boolean active) {
                        mActive = active;
                    }

                    /**
                     * Two-key object of URL and flag.
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        json.put(URL, mUrl);
                        json.put(ACTIVE, mActive);
                        return json;
                    }
                }
            }

            //        ===================================================================
//        Internal classes
            public static class UserProfile extends BaseSDKConfigItem {

                /**
                 * User-profile reporting settings: flag, URL and interval, with the same defaults
                 * as Analytics.
                 */
                public static final String ACTIVE = "Active";
                public static final String URL = "Url";
                public static final String INTERVAL = "Interval";

                @NonNull
                private String mUrl = "";
                private boolean mActive;
                private int mInterval = 1440;

                @NonNull
                public String getUrl() {
                    return mUrl;
                }

                public void setUrl(@NonNull String url) {
                    mUrl = url;
                }

                public boolean isActive() {
                    return mActive;
                }

                public void setActive(boolean active) {
                    mActive = active;
                }

                public int getInterval() {
                    return mInterval;
                }

                public void setInterval(int interval) {
                    mInterval = interval;
                }

                /**
                 * Key set and content match the Analytics output.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(ACTIVE, mActive);
                    json.put(URL, mUrl);
                    json.put(INTERVAL, mInterval);
                    return json;
                }
            }

            //        ===================================================================
//        Internal classes
            public static class UserSchedule extends BaseSDKConfigItem {

                /**
                 * User-schedule reporting settings with the same three fields and defaults as the
                 * user-profile section.
                 */
                public static final String ACTIVE = "Active";
                public static final String URL = "Url";
                public static final String INTERVAL = "Interval";

                @NonNull
                private String mUrl = "";
                private boolean mActive;
                private int mInterval = 1440;

                @NonNull
                public String getUrl() {
                    return mUrl;
                }

                public void setUrl(@NonNull String url) {
                    mUrl = url;
                }

                public boolean isActive() {
                    return mActive;
                }

                public void setActive(boolean active) {
                    mActive = active;
                }

                public int getInterval() {
                    return mInterval;
                }

                public void setInterval(int interval) {
                    mInterval = interval;
                }

                /**
                 * Writes flag, URL and interval as one flat object.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(ACTIVE, mActive);
                    json.put(URL, mUrl);
                    json.put(INTERVAL, mInterval);
                    return json;
                }
            }

            //        ===================================================================
//        Internal classes
            public static class Microsegments extends BaseSDKConfigItem {

                /**
                 * Microsegment reporting: the usual flag, URL and interval plus an Include map
                 * that names the microsegments to report.
                 */
                public static final String ACTIVE = "Active";
                public static final String URL = "Url";
                public static final String INTERVAL = "Interval";
                public static final String INCLUDE = "Include";

                @NonNull
                private String mUrl = "";
                private boolean mActive;
                private int mInterval = 1440;
                /**
                 * Created empty; getActiveStatTypes treats each of its keys as a group or type
                 * name.
                 */
                @NonNull
                private Include mInclude = new Include();

                @NonNull
                public String getUrl() {
                    return mUrl;
                }

                public void setUrl(@NonNull String url) {
                    mUrl = url;
                }

                public boolean isActive() {
                    return mActive;
                }

                public void setActive(boolean active) {
                    mActive = active;
                }

                public int getInterval() {
                    return mInterval;
                }

                public void setInterval(int interval) {
                    mInterval = interval;
                }

                @NonNull
                public Include getInclude() {
                    return mInclude;
                }

                public void setInclude(@NonNull Include include) {
                    mInclude = include;
                }

                /**
                 * Writes the three scalars and nests the Include map's object under INCLUDE.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(ACTIVE, mActive);
                    json.put(URL, mUrl);
                    json.put(INTERVAL, mInterval);
                    json.put(INCLUDE, mInclude.toJSON());
                    return json;
                }

                //        ===================================================================
//        Internal classes
                public static class Include extends BaseSDKConfigItem {

                    /**
                     * Maps a microsegment name to its time-frame settings; because each name
                     * becomes a JSON key, there is one entry per name. The field must hold a
                     * non-null map, because toJSON and getActiveStatTypes iterate it without a
                     * check.
                     */
                    private Map<String, MS> mMicrosegments = new HashMap<>();

                    /**
                     * Returns the live map, so entries added through it appear in the next toJSON
                     * and getActiveStatTypes call.
                     */
                    public Map<String, MS> getMicrosegments() {
                        return mMicrosegments;
                    }

                    /**
                     * Stores the caller's map by reference; later changes to that map affect this
                     * config directly.
                     */
                    public void setMicrosegments(Map<String, MS> microsegments) {
                        mMicrosegments = microsegments;
                    }

                    /**
                     * Each entry becomes one key whose value is that entry's MS object, and an
                     * empty map yields an empty object. Every value must be non-null, since its
                     * toJSON is called directly. For example, a map from a to an MS holding d
                     * becomes an object with key a mapped to an object whose Timeframes array is
                     * [d].
                     */
                    @Override
                    @NonNull
                    protected Object toJSON() throws JSONException {
                        JSONObject json = new JSONObject();
                        for (Map.Entry<String, MS> item : mMicrosegments.entrySet()) {
                            json.put(item.getKey(), item.getValue().toJSON());
                        }
                        return json;
                    }

                    //        ===================================================================
//        Internal classes
                    public static class MS extends BaseSDKConfigItem {

                        /**
                         * Key for the time-frame list of a single microsegment.
                         */
                        public static final String TIME_FRAMES = "Timeframes";

                        /**
                         * Held in a HashSet, so duplicate time frames collapse and iteration order
                         * is not insertion order.
                         */
                        @NonNull
                        private Set<String> mTimeFrames = new HashSet<>();

                        /**
                         * Returns the live set, so callers can add time frames in place.
                         */
                        @NonNull
                        public Set<String> getTimeFrames() {
                            return mTimeFrames;
                        }

                        public void setTimeFrames(@NonNull Set<String> timeFrames) {
                            mTimeFrames = timeFrames;
                        }

                        /**
                         * Copies the set into a JSONArray whose element order follows HashSet
                         * iteration; an empty set gives an empty array rather than a missing key.
                         */
                        @Override
                        @NonNull
                        protected Object toJSON() throws JSONException {
                            JSONArray timeFrames = new JSONArray();
                            for (String timeFrame : mTimeFrames) {
                                timeFrames.put(timeFrame);
                            }

                            JSONObject json = new JSONObject();
                            json.put(TIME_FRAMES, timeFrames);
                            return json;
                        }
                    }
                }
            }

            //        ===================================================================
//        Internal classes
            public static class CrashReport extends BaseSDKConfigItem {

                /**
                 * Crash reporting has only an on/off flag, written under this key.
                 */
                public static final String ACTIVE = "Active";

                /**
                 * Off unless setActive(true) is called.
                 */
                private boolean mActive = false;

                public boolean isActive() {
                    return mActive;
                }

                public void setActive(boolean active) {
                    mActive = active;
                }

                /**
                 * Single-key object holding the flag.
                 */
                @Override
                @NonNull
                protected Object toJSON() throws JSONException {
                    JSONObject json = new JSONObject();
                    json.put(ACTIVE, mActive);
                    return json;
                }
            }
        }
    }
    //    FenronorLocalConfig
    //    ===================================================================
    //    Internal classes

    public static class FenronorLocalConfig extends BaseSDKConfigItem {

        /**
         * JSON keys for the local config; these are the strings toJSON writes, and they differ
         * from the field and getter names.
         */
        public static final String ACTIVE_MICROSEGMENTS = "ActiveAppMicrosegments";
        public static final String ACTIVE_MICROSEGMENTS_CONSUMER_1 = "ActiveAppMicrosegmentsForComsumer1";
        public static final String ACTIVE_PROFILES = "ActiveReportProfiles";
        public static final String USAGE_REPORT_URL = "UsageReportUrl";
        public static final String CONFIG_URL = "ConfigUrl";

        /**
         * Names of locally active microsegment groups, the first of the three sources merged by
         * getActiveStatTypes, which copies this set rather than modifying it.
         */
        @NonNull
        private Set<String> mActiveMicrosegmentGroups = new HashSet<>();

        /**
         * Where the SDK fetches its remote config from; the config server by default.
         */
        @NonNull
        private String mConfigUrl = BaseUrls.CONFIG_BASE_URL;

        /**
         * Second local name set, merged by getActiveStatTypes with the same group-then-type
         * resolution.
         */
        @NonNull
        private Set<String> mActiveMicrosegmentGroupsConsumer1 = new HashSet<>();

        /**
         * Profile names; serialized by toJSON but not consulted by getActiveStatTypes.
         */
        @NonNull
        private Set<String> mActiveProfiles = new HashSet<>();

        /**
         * Default endpoint for usage reports, held as a literal; toJSON writes whichever value is
         * current.
         */
        @NonNull
        private String mReportUsageUrl = "https://api.config-service.example/config/consume/usage";

        /**
         * Returns the live set, so adding to it changes the next getActiveStatTypes result without
         * any setter call.
         */
        @NonNull
        public Set<String> getActiveMicrosegmentGroups() {
            return mActiveMicrosegmentGroups;
        }

        /**
         * Stores the caller's set by reference, with no copy.
         */
        public void setActiveMicrosegmentGroups(@NonNull Set<String> activeMicrosegmentGroups) {
            mActiveMicrosegmentGroups = activeMicrosegmentGroups;
        }

        @NonNull
        public Set<String> getActiveMicrosegmentGroupsConsumer1() {
            return mActiveMicrosegmentGroupsConsumer1;
        }

        /**
         * Also stored by reference; the caller's later edits feed straight into
         * getActiveStatTypes.
         */
        public void setActiveMicrosegmentGroupsConsumer1(@NonNull Set<String> activeMicrosegmentGroupsConsumer1) {
            mActiveMicrosegmentGroupsConsumer1 = activeMicrosegmentGroupsConsumer1;
        }

        @NonNull
        public Set<String> getActiveProfiles() {
            return mActiveProfiles;
        }

        public void setActiveProfiles(@NonNull Set<String> activeProfiles) {
            mActiveProfiles = activeProfiles;
        }

        @NonNull
        public String getReportUsageUrl() {
            return mReportUsageUrl;
        }

        /**
         * Accepts any string; the URL is not validated here.
         */
        public void setReportUsageUrl(@NonNull final String usageUrl){
            mReportUsageUrl = usageUrl;
        }

        @NonNull
        public String getConfigUrl() {
            return mConfigUrl;
        }

        public void setConfigUrl(@NonNull String configUrl) {
            mConfigUrl = configUrl;
        }

        /**
         * Writes the two URLs as strings and each of the three sets as a JSON array; empty sets
         * produce empty arrays, so all five keys are always present.
         */
        @Override
        @NonNull
        protected Object toJSON() throws JSONException {
            JSONObject json = new JSONObject();

            json.put(USAGE_REPORT_URL, mReportUsageUrl);
            json.put(CONFIG_URL, mConfigUrl);

            // Array order follows HashSet iteration, not insertion order.
            JSONArray activeMicrosegmentsGroups = new JSONArray();
            for (String activeMicrosegmentGroup : mActiveMicrosegmentGroups) {
                activeMicrosegmentsGroups.put(activeMicrosegmentGroup);
            }
            json.put(ACTIVE_MICROSEGMENTS, activeMicrosegmentsGroups);

            // Built the same way as the array above, from the consumer-1 set.
            JSONArray activeMicrosegmentsGroupsConsumer1 = new JSONArray();
            for (String activeMicrosegmentGroup : mActiveMicrosegmentGroupsConsumer1) {
                activeMicrosegmentsGroupsConsumer1.put(activeMicrosegmentGroup);
            }
            json.put(ACTIVE_MICROSEGMENTS_CONSUMER_1, activeMicrosegmentsGroupsConsumer1);

            // Profile names are serialized the same way, even though getActiveStatTypes ignores
            // them.
            JSONArray activeProfiles = new JSONArray();
            for (String activeProfile : mActiveProfiles) {
                activeProfiles.put(activeProfile);
            }
            json.put(ACTIVE_PROFILES, activeProfiles);

            return json;
        }
    }

}
