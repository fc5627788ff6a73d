/*
 * Wraps the SDK's internal API so that callers never run its work on their own thread.
 * Fire-and-forget operations are posted to the Handler of a private HandlerThread. Calls that
 * return a value go through callOnHandler, which hands a FutureTask to the injected TaskExecutor
 * and blocks until the task finishes. Process-wide settings such as application context, app key,
 * user id, SDK and playback config, notification and usage-report mode live in static fields;
 * configure or initialize should fill them before getInstance first builds the singleton. Failures
 * caught by the wrapper go to errorHandler when it is set, and callers get null or a fallback
 * value instead of an exception.
 */
package com.fenronor.jedai.core.api;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAICapability;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.JedAILogsListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.reports.UsageReportMode;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.internal.ActivityDAO;
import com.fenronor.jedai.core.internal.ConfigListenerHolder;
import com.fenronor.jedai.core.internal.BlockCipher;
import com.fenronor.jedai.core.internal.ComponentFactory;
import com.fenronor.jedai.core.internal.ErrorCategory;
import com.fenronor.jedai.core.internal.ErrorHandler;
import com.fenronor.jedai.core.internal.GetRequest;
import com.fenronor.jedai.core.internal.JedAIApiImpl;
import com.fenronor.jedai.core.internal.EventListenerRegistry;
import com.fenronor.jedai.core.internal.LoggerRegistry;
import com.fenronor.jedai.core.internal.LocationHistory;
import com.fenronor.jedai.core.internal.ModelExecutorProvider;
import com.fenronor.jedai.core.internal.ResponseHolder;
import com.fenronor.jedai.core.internal.SdkInitializer;
import com.fenronor.jedai.core.internal.TaggedLogger;
import com.fenronor.jedai.core.internal.TaskExecutor;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.Lazy;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;

import javax.inject.Inject;

/**
 * Each public operation forwards to JedAIApiImpl from inside a Runnable or a SafeCall. The choice
 * between handler.post and callOnHandler decides whether the caller returns at once or waits for
 * the result.
 */
public class JedAIApiWrapperThreadSafe implements JedAIApiInternal {

    /**
     * Tag-based logger; its tag and its INFO check decide whether initialize also writes its
     * message to Logcat through Log.println.
     */
    private static final TaggedLogger logLevelChecker;
    static final JedAILogger logger;
    /**
     * Second logger with its own name. The constructor and initialize write each message to it as
     * well as to logger.
     */
    private static final JedAILogger debugLogger;

    static {
        // This must run first: decode clones keyTable, so the table has to exist before the tag
        // strings below are built from it.
        initKeyTable();
        String tag = decode(new int[]{}, 1 + AndroidCharacter.getEastAsianWidth('0')).intern();
        // Creates the shared LoggerRegistry on first use when nothing has set it yet, so forTag
        // has a registry to call.
        if (LoggerRegistry.instance == null) {
            LoggerRegistry.instance = new LoggerRegistry();
        }
        logLevelChecker = LoggerRegistry.instance.forTag(tag);
        logger = JedAILogger.getLogger(JedAIApiWrapperThreadSafe.class);
        debugLogger = JedAILogger.getLogger(decode(new int[]{}, 11 + ExpandableListView.getPackedPositionType(0L)).intern());
    }

    /**
     * Singleton that getInstance creates lazily; this class never sets it back to null.
     */
    @SuppressLint("StaticFieldLeak")
    private static JedAIApiWrapperThreadSafe instance;
    /**
     * Always an application context, because configure and initialize both call
     * getApplicationContext(). getInstance hands it to the constructor, and setInternal reuses it
     * for SdkInitializer.init.
     */
    private static Context appContext;
    /**
     * The constructor's SdkInitializer.init call reads it once. setApiKey and configure only
     * rewrite this field.
     */
    static String appKey;
    /**
     * Written by setUserId, which also notifies an instance that already exists.
     */
    static String userId;
    private static Notification foregroundNotification;
    static PlaybackConfig playbackConfig;
    private static JedAISDKConfig sdkConfig;
    private static UsageReportMode usageReportMode;

    /**
     * Synchronized, so two threads racing on first use cannot create two instances or start two
     * handler threads. The instance is built from the values appContext, appKey and userId hold at
     * that moment, so configure or initialize must run earlier.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static synchronized JedAIApiWrapperThreadSafe getInstance() {
        if (instance == null) {
            instance = new JedAIApiWrapperThreadSafe(appContext);
        }
        return instance;
    }

    /**
     * Stores the application context instead of ctx, so the static field does not keep a
     * shorter-lived context alive. ctx must not be null. It only takes effect when called before
     * the first getInstance.
     */
    public static void configure(Context ctx, String appKey) {
        appContext = ctx.getApplicationContext();
        JedAIApiWrapperThreadSafe.appKey = appKey;
    }

    @SuppressWarnings("unused")
    public static void initialize(Context context, JedAISDKConfig sdkConfig) {
        appContext = context.getApplicationContext();
        JedAIApiWrapperThreadSafe.sdkConfig = sdkConfig;
        String message = decode(new int[]{}, 33 + (ViewConfiguration.getEdgeSlop() >> 16)).intern() + sdkConfig.toString();
        JedAIApiWrapperThreadSafe.logger.info(message);
        // The Logcat copy is written only when the tagged logger allows INFO. logger and
        // debugLogger are called regardless of this check.
        if (logLevelChecker.isLoggable(JedAILogLevel.INFO)) {
            Log.println(Log.INFO, logLevelChecker.tag, message);
        }
        debugLogger.info(message);
    }

    @SuppressWarnings("unused")
    public static void setUserId(@Nullable String userId) {
        String oldUserId = JedAIApiWrapperThreadSafe.userId;
        JedAIApiWrapperThreadSafe.userId = userId;
        if (instance != null) {
            if (instance.handler != null) {
                instance.handler.post(new JedAIApiWrapperThreadSafe$12(instance, userId));
                // Compares against the previous value, not the new one. Replacing or clearing an
                // existing id forces a config refresh, while setting the very first id does not;
                // for example, null then "a" posts only the id task, and "a" then "b" also calls
                // forceConfigUpdate.
                if (oldUserId != null) {
                    instance.forceConfigUpdate();
                }
            }
        }
    }

    static void setApiKey(String apiKey) {
        JedAIApiWrapperThreadSafe.appKey = apiKey;
    }

    static String getApiKey() {
        return appKey;
    }

    static void setUsageReportMode(UsageReportMode usageReportMode) {
        JedAIApiWrapperThreadSafe.usageReportMode = usageReportMode;
    }

    public static UsageReportMode getUsageReportMode() {
        return usageReportMode;
    }

    @SuppressWarnings("unused")
    public static void setPlaybackConfig(PlaybackConfig playbackConfig) {
        JedAIApiWrapperThreadSafe.playbackConfig = playbackConfig;
    }

    /**
     * Dedicated worker thread whose looper drives handler. It is started in the constructor, and
     * this class never quits it.
     */
    private final HandlerThread handlerThread;
    /**
     * Serial queue for posted work: tasks run one at a time in the order they were posted.
     * Register/unregister and add/remove pairs from one thread therefore take effect in call
     * order.
     */
    public final Handler handler;

    /**
     * Filled by injection. It is volatile because callOnHandler reads it from any caller thread,
     * and while it is null those callers wait on readyLatch.
     */
    @Inject public volatile TaskExecutor taskExecutor;

    JedAIApiComponent apiComponent;

    /**
     * Single-count latch. callOnHandler waits on it only while taskExecutor is still null.
     */
    final CountDownLatch readyLatch = new CountDownLatch(1);

    @Inject public ComponentFactory componentFactory;

    /**
     * dagger.Lazy defers building JedAIApiImpl until the first get() and then keeps returning that
     * same instance. Every get() in this class runs inside a posted task or a SafeCall, so the
     * implementation is created off the caller's thread.
     */
    @Inject public Lazy<JedAIApiImpl> apiImplProvider;

    /**
     * Supplies the timestamp that getInstallDate returns when the delegated lookup yields null.
     */
    @Inject public SystemTime clock;

    /**
     * Within this class its listener map changes only inside posted tasks, so every mutation
     * happens on the handler thread.
     */
    final EventListenerRegistry listenerRegistry = new EventListenerRegistry();

    @Inject public ModelExecutorProvider modelExecutorProvider;

    /**
     * May be null. The catch blocks that report errors check it first; with it null, the caught
     * exception is dropped without a trace.
     */
    ErrorHandler errorHandler;

    public ActivityDAO activityDao;

    /**
     * Holds ConfigListener registrations. addConfigListener and removeConfigListener change its
     * listeners only on the handler thread.
     */
    final ConfigListenerHolder baseRequest = new ConfigListenerHolder();
    final ResponseHolder responseHolder = new ResponseHolder();


    /**
     * Starts the worker thread before anything else, because the Handler needs that thread's
     * looper. The looper is also stored in LocationHistory.looper for other components. The task
     * posted last runs on the worker thread after the constructor returns and receives the context
     * given here.
     */
    private JedAIApiWrapperThreadSafe(Context context) {
        handlerThread = new HandlerThread(decode(new int[]{}, 10 + (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
        handlerThread.start();
        LocationHistory.looper = handlerThread.getLooper();
        handler = new Handler(LocationHistory.looper);

        // Uses appKey and userId as they are at construction time. Later changes to those statics
        // do not re-run this call.
        SdkInitializer.init(context, "", appKey, userId);

        logger.info(decode(new int[]{}, 28 - View.MeasureSpec.getSize(0)).intern());
        debugLogger.info(decode(new int[]{}, 15 - TextUtils.lastIndexOf("", '0', 0)).intern());

        // Posted instead of run inline, so the remaining setup happens on the worker thread. Any
        // task posted afterwards queues behind it.
        handler.post(new JedAIApiWrapperThreadSafe$4(this, context));
    }

    @SuppressWarnings("unused")
    public static JedAISDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public static Notification getForegroundNotification() {
        return foregroundNotification;
    }

    static void setForegroundNotification(Notification foregroundNotification) {
        JedAIApiWrapperThreadSafe.foregroundNotification = foregroundNotification;
    }

    public static String getUserId() {
        return userId;
    }
    public final ActivityDAO getActivityDao() {
        return activityDao;
    }
    @Override
    public void start() {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().start();
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void stop() {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().stop();
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void registerEvents(JedAIEventListener listener, EventConfig config) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    listenerRegistry.listeners.put(listener, config);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void unregisterEvents(JedAIEventListener listener) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    listenerRegistry.listeners.remove(listener);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public DevTools getDevTools() {
        return callOnHandler(new SafeCall<DevTools>() {

            private DevTools getDevToolsInternal() {
                DevTools devTools = null;
                try {
                    devTools = apiImplProvider.get().getDevTools();
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
                return devTools;
            }

            @Override
            public final DevTools run() {
                return getDevToolsInternal();
            }
        });
    }

    @Override
    public void enableIntegrationLogs(final JedAILogsListener listener) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().enableIntegrationLogs(listener);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void disableIntegrationLogs(final JedAILogsListener listener) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    apiImplProvider.get().disableIntegrationLogs(listener);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public List<Poi> getPoiList() {
        return callOnHandler(new SafeCall<List<Poi>>() {

            @Override
            public final List<Poi> run() {
                return apiImplProvider.get().getPoiList();
            }
        });
    }

    @Override
    @Nullable
    public List<ClusteredTrip> getClusteredTrips(long fromTime, long toTime, int limit) {
        return callOnHandler(new JedAIApiWrapperThreadSafe$8(this, fromTime, toTime, limit));
    }

    @Override
    @Nullable
    public String getAllClusteredTripsFilePath() {
        return getAllClusteredTripsFilePath(0L);
    }

    @Nullable
    public String getAllClusteredTripsFilePath(long timeOut) {
        return callOnHandler(new SafeCall<String>() {

            @Override
            public final String run() {
                return apiImplProvider.get().getAllClusteredTripsFilePath(timeOut);
            }
        });
    }

    @Override
    public List<TripModel> getTripsByRange(long startTime, long endTime) {
        return callOnHandler(new JedAIApiWrapperThreadSafe$13(this, startTime, endTime));
    }

    @Override
    public void forceStatsUpdate() {
        callOnHandler(new SafeCall<Void>() {
            @Override
            public final Void run() {
                apiImplProvider.get().forceStatsUpdate();
                return null;
            }
        });
    }

    @Override
    public JedAIDatabaseHelper getJedAIDatabaseHelper() {
        return callOnHandler(new SafeCall<JedAIDatabaseHelper>() {
            @Override
            public final JedAIDatabaseHelper run() {
                return apiImplProvider.get().getJedAIDatabaseHelper();
            }
        });
    }

    public JedAIApiComponent getApiComponent() {
        return apiComponent;
    }

    @Override
    public void updateAssociatedPoi(long visitId, @Nullable Poi poi, boolean updateReason) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                apiImplProvider.get().updateAssociatedPoi(visitId, poi, updateReason);
            }
        });
    }

    @Override
    public boolean updateVisitedPoi(@Nullable Poi poi) {
        Boolean result = callOnHandler(new SafeCall<Boolean>() {

            @Override
            public final Boolean run() {
                return apiImplProvider.get().updateVisitedPoi(poi);
            }
        });
        return (result != null) ? result : false;
    }

    @Override
    public void updateActivityWithType(final long timestamp, final int originType, final int correctType, final int confidenceScore) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                apiImplProvider.get().updateActivityWithType(timestamp, originType, correctType, confidenceScore);
            }
        });
    }

    @Override
    public String getCountry() {
        return callOnHandler(new SafeCall<String>() {
            @Override
            public final String run() {
                return apiImplProvider.get().getCountry();
            }
        });
    }

    @Override
    public String getVersion() {
        return callOnHandler(new SafeCall<String>() {
            @Override
            public final String run() {
                return apiImplProvider.get().getVersion();
            }
        });
    }

    @Override
    public SQLiteDatabase getJedAIDb() {
        return callOnHandler(new SafeCall<SQLiteDatabase>() {
            @Override
            public final SQLiteDatabase run() {
                return apiImplProvider.get().getJedAIDb();
            }
        });
    }

    @Override
    public List<GeofencePlace> getGeofencePlaces(@NonNull Point northEast, @NonNull Point southWest) {
        return callOnHandler(new JedAIApiWrapperThreadSafe$25(this, northEast, southWest));
    }

    @Override
    public void setupUserDefinedStats(Map<String, Stats.Type> typeMap) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                apiImplProvider.get().setupUserDefinedStats(typeMap);
            }
        });
    }

    @Override
    public Map<String, Stats.Type> getUserDefinedStats() {
        return callOnHandler(new SafeCall<Map<String, Stats.Type>>() {
            @Override
            public final Map<String, Stats.Type> run() {
                return apiImplProvider.get().getUserDefinedStats();
            }
        });
    }

    @Override
    public void setUserDefinedIntegerStats(@NonNull final String name, @Nullable final Integer value, @Nullable final String timeGroupBy, @Nullable final String intervalType) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                apiImplProvider.get().setUserDefinedIntegerStats(name, value, timeGroupBy, intervalType);
            }
        });
    }

    @Override
    public void setUserDefinedDecimalStats(@NonNull final String name, @Nullable final Double value, @Nullable final String timeGroupBy, @Nullable final String intervalType) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                apiImplProvider.get().setUserDefinedDecimalStats(name, value, timeGroupBy, intervalType);
            }
        });
    }

    @Override
    public void setUserDefinedStringStats(@NonNull final String name, @Nullable final String value, @Nullable final String timeGroupBy, @Nullable final String intervalType) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                apiImplProvider.get().setUserDefinedStringStats(name, value, timeGroupBy, intervalType);
            }
        });
    }

    @Override
    public void setStats(@NonNull final Stats.Type type, @Nullable final String key, @Nullable final String timeGroupBy, @Nullable final String intervalType) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                apiImplProvider.get().setStats(type, key, timeGroupBy, intervalType);
            }
        });
    }

    @Override
    public void setStats(@NonNull final Stats.Type type, @Nullable final Double value, @Nullable final String timeGroupBy, @Nullable final String intervalType) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                apiImplProvider.get().setStats(type, value, timeGroupBy, intervalType);
            }
        });
    }

    @Override
    public void setStats(@NonNull final Stats.Type type, @NonNull final Integer value, @Nullable final String timeGroupBy, @Nullable final String intervalType) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                apiImplProvider.get().setStats(type, value, timeGroupBy, intervalType);
            }
        });
    }

    @Override
    public void configureActiveMicrosegmentGroups(final Collection<MicrosegmentGroup> groups) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                apiImplProvider.get().configureActiveMicrosegmentGroups(groups);
            }
        });
    }

    @Override
    public void configureActiveProfiles(final Collection<String> profiles) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                apiImplProvider.get().configureActiveProfiles(profiles);
            }
        });
    }

    @Override
    public void configureUsageReportUrl(final String url) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                apiImplProvider.get().configureUsageReportUrl(url);
            }
        });
    }

    @Override
    public void configureActiveMicrosegmentsConsumer1(final Collection<Stats.Type> types) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                apiImplProvider.get().configureActiveMicrosegmentsConsumer1(types);
            }
        });
    }

    @Override
    public void setInternal(final Map<String, Object> values) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    GetRequest getRequest = GetRequest.getInstance();
                    Context ctx = appContext;
                    Map<String, Object> map = values;
                    Context client = ctx;
                    // A bad cast on one entry is caught inside the loop and printed, so the
                    // remaining entries are still applied.
                    for (Map.Entry<String, Object> next : map.entrySet()) {
                        try {
                            if (GetRequest.decode(new int[]{}, 3 + View.getDefaultSize(0, 0)).intern().equals(next.getKey())) {
                                // The value must be a Long. An Integer here throws
                                // ClassCastException, and the entry is skipped.
                                getRequest.durationMs = ((Long) next.getValue()).longValue();
                                continue;
                            } else if (GetRequest.decode(new int[]{}, 12 + View.resolveSize(0, 0)).intern().equals(next.getKey())) {
                                // Integer flag: any nonzero value means true, so 2 becomes true
                                // and 0 becomes false. The consent key below uses the same rule.
                                getRequest.debugMode = ((Integer) next.getValue()).intValue() != 0;
                                continue;
                            } else if (GetRequest.decode(new int[]{}, 10 + (ViewConfiguration.getJumpTapTimeout() >> 16)).intern().equals(next.getKey())) {
                                getRequest.consent = ((Integer) next.getValue()).intValue() != 0;
                                continue;
                            } else if (GetRequest.decode(new int[]{}, 21 - TextUtils.getOffsetBefore("", 0)).intern().equals(next.getKey())) {
                                // The value must be a String. It is later passed to
                                // SdkInitializer.init.
                                getRequest.extraKey = (String) next.getValue();
                                continue;
                            }
                            float maxVolume = AudioTrack.getMaxVolume();
                            // The length argument here depends on the sign of
                            // AudioTrack.getMaxVolume(): it adds 1, 0 or -1 to 4. For example, a
                            // maximum volume of 1.0F gives 5.
                            if (GetRequest.decode(new int[]{}, 4 + (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern().equals(next.getKey())) {
                                // The value must be a java.util.logging.Level. This branch needs
                                // no continue because it is the last test in the loop body.
                                getRequest.logLevel = (Level) next.getValue();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    GetRequest getRequest2 = getRequest;
                    // Runs after the loop, so the last value for each key wins. Keys absent from
                    // the map leave whatever GetRequest already held.
                    SdkInitializer.setLogLevel(getRequest.logLevel);
                    SdkInitializer.setConsent(getRequest2.getConsent());
                    // Uses the captured application context. It runs even when some entries failed
                    // to cast.
                    SdkInitializer.init(client, getRequest2.getExtraKey());
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void setInVehicleLocationRate(final int intervalInMillis, final boolean updateOutside) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    GetRequest.getInstance().inVehicleLocationRate = (long) intervalInMillis;
                    GetRequest.getInstance().inVehicleUpdateOutside = updateOutside;
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public int getNumOfFlights(int daysBackTo, FlightType flightType) {
        Integer result = callOnHandler(new JedAIApiWrapperThreadSafe$37(this, daysBackTo, flightType));
        return (result != null) ? result.intValue() : 0;
    }

    @Override
    public void configureGeofence(@NonNull final List<BasePlaceDetectorConfig> geofenceConfigs) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().configureGeofence(geofenceConfigs);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void addPlaceDetectorConfigs(@NonNull final List<BasePlaceDetectorConfig> configs) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().addPlaceDetectorConfigs(configs);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void removePlaceDetectorConfigs(@NonNull List<BasePlaceDetectorConfig> configs) {
        removePlaceDetectorConfigs(configs, false);
    }

    @Override
    public void removePlaceDetectorConfigs(@NonNull final List<BasePlaceDetectorConfig> configs, final Boolean intensive) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().removePlaceDetectorConfigs(configs, intensive);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public String getApiKeyInternal() {
        return callOnHandler(new SafeCall<String>() {

            @Override
            public final String run() {
                return apiImplProvider.get().getApiKeyInternal();
            }
        });
    }

    @Override
    @Nullable
    public Location getLocationFromId(final long id) {
        return callOnHandler(new SafeCall<Location>() {

            @Override
            public final Location run() {
                return apiImplProvider.get().getLocationFromId(id);
            }
        });
    }

    @Override
    public Stats getStats(@NonNull Stats.Type type, @Nullable String key, @Nullable String timeGroupBy, @Nullable TimeRange range, long fallBack) {
        return callOnHandler(new SafeCall<Stats>() {
            @Override
            public final Stats run() {
                return apiImplProvider.get().getStats(type, key, timeGroupBy, range, fallBack);
            }
        });
    }

    @Override
    public Stats getStats(@NonNull String type, @Nullable String key, @Nullable String timeGroupBy, @Nullable TimeRange range, long fallBack) {
        return callOnHandler(new SafeCall<Stats>() {
            @Override
            public final Stats run() {
                return apiImplProvider.get().getStats(type, key, timeGroupBy, range, fallBack);
            }
        });
    }

    @Override
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type type, @Nullable TimeRange range, long fallBack) {
        return callOnHandler(new SafeCall<Map<String, Stats>>() {
            @Override
            public final Map<String, Stats> run() {
                return apiImplProvider.get().getAllStatsWithIndexes(type, range, fallBack);
            }
        });
    }

    @Override
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull String type, @Nullable TimeRange range, long fallBack) {
        return callOnHandler(new SafeCall<Map<String, Stats>>() {
            @Override
            public final Map<String, Stats> run() {
                return apiImplProvider.get().getAllStatsWithIndexes(type, range, fallBack);
            }
        });
    }

    @Override
    public JedAITimeline getJedAITimeline() {
        return callOnHandler(new SafeCall<JedAITimeline>() {

            @Override
            public final JedAITimeline run() {
                return apiImplProvider.get().getJedAITimeline();
            }
        });
    }

    @Override
    public void configurePoi(@Nullable final List<PoiProviderConfig> providerConfigs) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().configurePoi(providerConfigs);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public PersonalPoiManager getPersonalPoiManager() {
        return callOnHandler(new SafeCall<PersonalPoiManager>() {

            @Override
            public final PersonalPoiManager run() {
                return apiImplProvider.get().getPersonalPoiManager();
            }
        });
    }

    @Override
    public List<Location> getWorkLocations() {
        return callOnHandler(new SafeCall<List<Location>>() {

            @Override
            public final List<Location> run() {
                return apiImplProvider.get().getWorkLocations();
            }
        });
    }

    @Override
    public Poi getHome() {
        return callOnHandler(new SafeCall<Poi>() {

            @Override
            public final Poi run() {
                return apiImplProvider.get().getHome();
            }
        });
    }

    @Override
    public boolean isNearHome(final int distanceInMeters, @NonNull final Location location) {
        Boolean result = callOnHandler(new JedAIApiWrapperThreadSafe$46(this, distanceInMeters, location));
        return (result != null) ? result.booleanValue() : false;
    }

    @Override
    public Poi getPrimaryOffice() {
        return callOnHandler(new SafeCall<Poi>() {

            @Override
            public final Poi run() {
                return apiImplProvider.get().getPrimaryOffice();
            }
        });
    }

    @Override
    public List<Poi> getAllOffices() {
        return callOnHandler(new SafeCall<List<Poi>>() {

            @Override
            public final List<Poi> run() {
                return apiImplProvider.get().getAllOffices();
            }
        });
    }

    @Override
    public boolean isNearAnyOffice(final int distanceInMeters, @NonNull final Location location) {
        Boolean result = callOnHandler(new JedAIApiWrapperThreadSafe$55(this, distanceInMeters, location));
        return (result != null) ? result.booleanValue() : false;
    }

    @Override
    @Nullable
    public String getHomeCountry() {
        return callOnHandler(new SafeCall<String>() {
            @Override
            public final String run() {
                return apiImplProvider.get().getHomeCountry();
            }
        });
    }

    @Override
    public Set<String> getAllJedAITypes() {
        return callOnHandler(new SafeCall<Set<String>>() {
            @Override
            public final Set<String> run() {
                return apiImplProvider.get().getAllJedAITypes();
            }
        });
    }

    @Override
    public Activity getCurrentActivity() {
        return callOnHandler(new SafeCall<Activity>() {
            @Override
            public final Activity run() {
                return apiImplProvider.get().getCurrentActivity();
            }
        });
    }

    @Override
    public Activity getLastActivity() {
        return callOnHandler(new SafeCall<Activity>() {
            @Override
            public final Activity run() {
                return apiImplProvider.get().getLastActivity();
            }
        });
    }

    @Override
    public Visit getCurrentVisit() {
        return callOnHandler(new SafeCall<Visit>() {
            @Override
            public final Visit run() {
                return apiImplProvider.get().getCurrentVisit();
            }
        });
    }

    @Override
    public Visit getLastVisit() {
        return callOnHandler(new SafeCall<Visit>() {
            @Override
            public final Visit run() {
                return apiImplProvider.get().getLastVisit();
            }
        });
    }

    @Override
    @Nullable
    public boolean deleteVisit(final long visitId) {
        Boolean result = callOnHandler(new SafeCall<Boolean>() {
            @Override
            public final Boolean run() {
                return apiImplProvider.get().deleteVisit(visitId);
            }
        });
        return result != null ? result.booleanValue() : false;
    }

    @Override
    public Location getLastKnownLocation() {
        return callOnHandler(new SafeCall<Location>() {
            @Override
            public final Location run() {
                return apiImplProvider.get().getLastKnownLocation();
            }
        });
    }

    @Override
    public Set<GeofencePlace> getCurrentGeofences() {
        return callOnHandler(new SafeCall<Set<GeofencePlace>>() {
            @Override
            public final Set<GeofencePlace> run() {
                return apiImplProvider.get().getCurrentGeofences();
            }
        });
    }

    @Override
    public long getInstallDate() {
        final Long result = callOnHandler(new SafeCall<Long>() {
            @Override
            public final Long run() {
                return apiImplProvider.get().getInstallDate();
            }
        });
        return result != null ? result.longValue() : clock.currentTimeMillis();
    }

    @Override
    public double getDistanceFromHome() {
        final Double result = callOnHandler(new SafeCall<Double>() {
            @Override
            public final Double run() {
                return apiImplProvider.get().getDistanceFromHome();
            }
        });
        return result != null ? result.doubleValue() : -1;
    }

    @Override
    public double getDistanceFromWork() {
        final Double result = callOnHandler(new SafeCall<Double>() {
            @Override
            public final Double run() {
                return apiImplProvider.get().getDistanceFromWork();
            }
        });
        return result != null ? result.doubleValue() : -1;
    }

    @Override
    public JedAISchedule getJedAISchedule() {
        return callOnHandler(new SafeCall<JedAISchedule>() {
            @Override
            public final JedAISchedule run() {
                return apiImplProvider.get().getJedAISchedule();
            }
        });
    }

    @Override
    public JedAISDKConfig getRemoteConfig() {
        return callOnHandler(new SafeCall<JedAISDKConfig>() {
            @Override
            public final JedAISDKConfig run() {
                return apiImplProvider.get().getRemoteConfig();
            }
        });
    }

    @Override
    public JedAISDKLocalConfig getLocalConfig() {
        return callOnHandler(new SafeCall<JedAISDKLocalConfig>() {
            @Override
            public final JedAISDKLocalConfig run() {
                return apiImplProvider.get().getLocalConfig();
            }
        });
    }

    @Override
    public void forceConfigUpdate() {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().forceConfigUpdate();
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public ReportIDCreator getReportIDCreator() {
        return callOnHandler(new SafeCall<ReportIDCreator>() {
            @Override
            public final ReportIDCreator run() {
                return apiImplProvider.get().getReportIDCreator();
            }
        });
    }

    @Override
    public void writeReportMetaData(@NonNull final JsonWriter writer) throws IOException {
        IOException exception = callOnHandler(new SafeCall<IOException>() {
            @Override
            public final IOException run() {
                try {
                    apiImplProvider.get().writeReportMetaData(writer);
                    return null;
                } catch (IOException e) {
                    return e;
                }
            }
        });
        if (exception != null) {
            throw exception;
        }
    }

    @Override
    public void writeAnonymizedReportMetaData(@NonNull final JsonWriter writer) throws IOException {
        IOException exception = callOnHandler(new SafeCall<IOException>() {
            @Override
            public final IOException run() {
                try {
                    apiImplProvider.get().writeAnonymizedReportMetaData(writer);
                    return null;
                } catch (IOException e) {
                    return e;
                }
            }
        });
        if (exception != null) {
            throw exception;
        }
    }

    @Override
    public void addReportsInventory(@NonNull final IScheduledReportsInventory scheduledReportsInventory) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().addReportsInventory(scheduledReportsInventory);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void scheduleReport(@NonNull final String reportName) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().scheduleReport(reportName);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void sendRealtimeReport(@Nullable final IReportFactory reportFactory) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().sendRealtimeReport(reportFactory);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void cancelReport(@NonNull final String reportName) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().cancelReport(reportName);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void forceReportSend() {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().forceReportSend();
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void forceFlightRecalculation(final long fromTime, final long toTimeExclusive) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    apiImplProvider.get().forceFlightRecalculation(fromTime, toTimeExclusive);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void forceTransportationTypesRecalculation(final long fromTime, final long toTimeExclusive) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    apiImplProvider.get().forceTransportationTypesRecalculation(fromTime, toTimeExclusive);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void startPlayback(final PlaybackStateListener stateListener) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().startPlayback(stateListener);
                } catch (Exception exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void addConfigListener(final ConfigListener listener) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    baseRequest.listeners.add(listener);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void removeConfigListener(final ConfigListener listener) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    baseRequest.listeners.remove(listener);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void registerTimerListener(final TimerListener listener, final long intervalInSeconds) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().registerTimerListener(listener, intervalInSeconds);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void unregisterTimerListener(final TimerListener listener) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().unregisterTimerListener(listener);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    @Nullable
    public Stats getStats(@NonNull Stats.Type type, @Nullable String key, @Nullable String targetType, @Nullable TimeRange timeRange) {
        return callOnHandler(new JedAIApiWrapperThreadSafe$87(this, type, key, targetType, timeRange));
    }

    @Override
    @Nullable
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type type, @Nullable TimeRange timeRange) {
        return callOnHandler(new JedAIApiWrapperThreadSafe$86(this, type, timeRange));
    }

    @Override
    @Nullable
    public Stats getStats(@NonNull String type, @Nullable String key, @Nullable String targetType, @Nullable TimeRange timeRange) {
        return callOnHandler(new JedAIApiWrapperThreadSafe$93(this, type, key, targetType, timeRange));
    }

    @Override
    @Nullable
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull String type, @Nullable TimeRange timeRange) {
        return callOnHandler(new JedAIApiWrapperThreadSafe$94(this, type, timeRange));
    }

    @Override
    public void forceClustering() {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                apiImplProvider.get().forceClustering();
            }
        });
    }

    @Override
    public boolean refreshPoiDB(final Callback callback) {
        Boolean result = callOnHandler(new SafeCall<Boolean>() {
            @Override
            public final Boolean run() {
                return apiImplProvider.get().refreshPoiDB(callback);
            }
        });
        return result != null && result;
    }

    @Override
    public Stats getStats(@NonNull final Stats.Type statsType) {
        return getStats(statsType, null, null, null);
    }

    @Override
    public State getCurrentState() {
        return callOnHandler(new SafeCall<State>() {
            @Override
            public final State run() {
                return apiImplProvider.get().getCurrentState();
            }
        });
    }

    @Override
    public boolean deleteActivity(final long activityId) {
        Boolean result = callOnHandler(new SafeCall<Boolean>() {
            @Override
            public final Boolean run() {
                return apiImplProvider.get().deleteActivity(activityId);
            }
        });
        return result != null && result;
    }

    @Override
    public Set<JedAICapability> getJedAICapabilities() {
        return callOnHandler(new SafeCall<Set<JedAICapability>>() {
            @Override
            public final Set<JedAICapability> run() {
                return apiImplProvider.get().getJedAICapabilities();
            }
        });
    }

    @Override
    public void aggregate() {
        callOnHandler(new SafeCall<Void>() {
            @Override
            public final Void run() {
                apiImplProvider.get().aggregate();
                return null;
            }
        });
    }

    @Override
    public void resetAggregations() {
        callOnHandler(new SafeCall<Void>() {
            @Override
            public final Void run() {
                apiImplProvider.get().resetAggregations();
                return null;
            }
        });
    }

    /**
     * Like Callable but with no throws clause, so anonymous implementations can call the API
     * directly. Checked exceptions must be returned as values, as writeReportMetaData does.
     */
    interface SafeCall<T> {
        T run();
    }

    /**
     * Runs task through taskExecutor, not through handler, and blocks the caller until it
     * completes. It returns the task's value, or null when the task or the wait fails.
     */
    private <T> T callOnHandler(final SafeCall<T> task) {
        FutureTask<T> futureTask = new FutureTask<>(new Callable<T>() {
            @Override
            public final T call() {
                // Exceptions from the task are reported and turned into null here, so
                // futureTask.get() does not see them as an ExecutionException.
                try {
                    return task.run();
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
                return null;
            }
        });
        try {
            // Waits only while injection has not yet set taskExecutor. Once it is set, later calls
            // skip the latch.
            if (taskExecutor == null) {
                readyLatch.await();
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait early. The null check below then decides whether to
            // continue or throw.
            e.printStackTrace();
        }
        // This branch is reached when the latch opened, or the wait was interrupted, before
        // taskExecutor was set.
        if (taskExecutor == null) {
            throw new IllegalStateException(decode(new int[]{}, 84 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        }

        taskExecutor.execute(futureTask, false);
        try {
            // No timeout: the caller waits for as long as the task takes.
            return futureTask.get();
        } catch (InterruptedException | ExecutionException e) {
            // An interrupt or execution failure in get() is reported and gives the caller null.
            if (errorHandler != null) {
                errorHandler.handleError(e, ErrorCategory.API.GENERAL);
            }
            return null;
        }
    }

    @Override
    public void includeOperationalCountries(@NonNull final List<String> operationalCountries) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().includeOperationalCountries(operationalCountries);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void excludeOperationalCountries(@NonNull final List<String> nonOperationalCountries) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().excludeOperationalCountries(nonOperationalCountries);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void setExternalUserId(@Nullable final String externalUserId) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().setExternalUserId(externalUserId);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @Override
    public void registerLicense(@NonNull final String key) {
        handler.post(new Runnable() {

            @Override
            public final void run() {
                try {
                    apiImplProvider.get().registerLicense(key);
                } catch (Throwable exception) {
                    if (errorHandler != null) {
                        errorHandler.handleError(exception, ErrorCategory.API.GENERAL);
                    }
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Keep
    public Handler getJedAIHandler() {
        return handler;
    }

    /**
     * Filled by initKeyTable from the static initializer. decode reads it only through a clone.
     */
    private static int[] keyTable;

    static void initKeyTable(){
        keyTable = new int[]{};
    }

    // Decodes an obfuscated string block by block with a copy of the key table.
    private static String decode(int[] in, int index) {
        // Splits each pair of ints into four chars, high 16 bits then low 16 bits, runs them
        // through BlockCipher with k, and stores them at twice the int position. in must hold an
        // even count, because in[i + 1] is read. For example, four ints fill an eight-char buffer,
        // and an index of 5 keeps only its first five chars; index caps the length and never pads.
        int i = 0; char[] out = new char[4];
        char[] result = new char[in.length << 1];
        // Cloned so that any change BlockCipher.process makes to the key array stays local, and
        // each call starts from the same table.
        int[] k = keyTable.clone();

        while (i < in.length) {
            out[0] = (char) (in[i] >> 16); out[1] = (char) in[i]; out[2] = (char) (in[i + 1] >> 16); out[3] = (char) in[i + 1];
            BlockCipher.process(out, k, false);
            result[i << 1] = out[0]; result[(i << 1) + 1] = out[1];
            result[(i << 1) + 2] = out[2]; result[(i << 1) + 3] = out[3]; i += 2; } return new String(result, 0, Math.min(index, result.length));
    }
}
