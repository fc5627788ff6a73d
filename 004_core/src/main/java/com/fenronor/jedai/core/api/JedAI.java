/*
 * Exposes the JedAIApi surface as a lazily created singleton that forwards each call to the object
 * returned by JedAIApiWrapperThreadSafe.getInstance(). The static setup overloads store the
 * application context in sAppContext and either configure or initialize the wrapper. getInstance
 * returns null until one of them has run. Every interface method first runs initIfNeeded, which
 * throws IllegalStateException while no context is stored and otherwise fetches the delegate once
 * into mJedAIApi. Most methods also advance the static counters sEvenState and sOddState, whose
 * parity fixes which switch case runs, and decodeString produces the device ID used by
 * setup(Context) and the message thrown by validate.
 */
package com.fenronor.jedai.core.api;

import android.app.Notification;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.JedAICapability;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.JedAILogsListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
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
import com.fenronor.jedai.common.visit.Visit;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds at most one instance, kept in sInstance. The constructor is private, so getInstance is the
 * only source of instances and every caller shares one delegate.
 */
public class JedAI implements JedAIApi {
    public static final String NO_CONFIG_URL = "";

    /**
     * Created by the first getInstance call made after a context is stored. It is read and written
     * only inside the synchronized getInstance.
     */
    private static JedAI sInstance;

    /**
     * Application context captured by the setup overloads; getInstance and validate both treat
     * null as "not set up yet". Storing getApplicationContext() rather than the caller's context
     * means this static field does not keep a short-lived Activity or Service alive.
     */
    private static Context sAppContext;

    /**
     * Delegate that every interface method forwards to. It is null until the first initIfNeeded on
     * this instance fills it from JedAIApiWrapperThreadSafe.getInstance(), and it is not replaced
     * afterwards.
     */
    private JedAIApi mJedAIApi;

    // XOR key used by decodeString
    private static long sStringKey;

    // branch state counters; sEvenState always stays even, sOddState always stays odd
    private static int sEvenState = 0;

    /**
     * Starts at 1 and is only ever assigned (sEvenState + odd constant) % 128, so it stays odd
     * within 1..127; sEvenState only gets (sOddState + odd constant) % 128 and stays even. Because
     * int writes are atomic, a thread racing another still reads one of these values, so the
     * parity holds without a lock and every branch test below has a fixed outcome.
     */
    private static int sOddState = 1;

    static {
        // Assigned once during class initialization, so it is in place before any static method,
        // decodeString included, can run.
        sStringKey = 4026292454462139071L;
    }

    /**
     * Returns null while sAppContext is null, meaning no setup overload has stored a context yet;
     * afterwards it lazily creates the single JedAI. Being synchronized, two first callers cannot
     * both construct an instance. The new instance holds no delegate yet; that waits for its first
     * method call, through initIfNeeded.
     */
    @Nullable
    public static synchronized JedAI getInstance() {
        int i = 2 % 2;
        // The ternary maps the null check onto switch labels: 38 for a missing context, 33 (which
        // falls to default) once a context exists.
        switch (sAppContext == null ? 38 : 33) {
            case 38:
                {
                    // sOddState is odd, so next is even (on fresh counters 1 + 61 = 62, stored
                    // into sEvenState); null is returned whatever the counter holds.
                    int next = sOddState + 61;
                    sEvenState = next % 128;
                    if (next % 2 != 0) {}
                    return null;
                }
            default:
                {
                    // The first call after setup creates the instance and later calls reuse it, so
                    // all callers see the same mJedAIApi.
                    if (sInstance == null) {
                        sInstance = new JedAI();
                        int j = 2 % 2;
                    }
                    JedAI instance = sInstance;
                    // sOddState + 47 is even, for example 1 + 47 = 48 into sEvenState; the
                    // returned instance does not depend on it.
                    int next = sOddState + 47;
                    sEvenState = next % 128;
                    if (next % 2 != 0) {}
                    return instance;
                }
        }
    }

    /**
     * Convenience overload: the device ID is the decodeString result for its literal, handed to
     * setup(Context, String), so both overloads share one configure path and one way of storing
     * the context.
     */
    public static void setup(Context context) {
        int i = 2 % 2;
        int next = sEvenState + 39;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        // intern returns the pooled canonical copy of the decoded string, so repeated calls pass
        // the same String object rather than a fresh one each time.
        setup(context, decodeString("").intern());
        int after = sEvenState + 23;
        sOddState = after % 128;
        if (after % 2 == 0) {}
    }

    /**
     * Stores the application context and passes it with deviceID to
     * JedAIApiWrapperThreadSafe.configure. Calling it again overwrites sAppContext with the newer
     * application context; the singleton in sInstance is kept.
     */
    public static void setup(Context context, String deviceID) {
        int i = 2 % 2;
        int next = sEvenState + 39;
        sOddState = next % 128;
        // sEvenState + 39 is always odd, so the ternary yields 0 and the default case runs; for
        // example sEvenState 62 gives next 101, which becomes sOddState.
        switch (next % 2 == 0 ? 1 : 0) {
            case 1:
                JedAIApiWrapperThreadSafe.configure(sAppContext = context.getApplicationContext(), deviceID);
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                // The assignment inside the argument list is evaluated before configure is
                // invoked, so sAppContext is already set even if configure throws, and getInstance
                // will then return an instance.
                JedAIApiWrapperThreadSafe.configure(sAppContext = context.getApplicationContext(), deviceID);
                break;
        }
    }

    /**
     * Alternative entry point that hands a JedAISDKConfig to JedAIApiWrapperThreadSafe.initialize
     * instead of calling configure. Like the other overloads it stores the application context
     * first, which is what getInstance and validate check.
     */
    public static void setup(Context context, JedAISDKConfig config) {
        int i = 2 % 2;
        int next = sEvenState + 5;
        sOddState = next % 128;
        // sEvenState + 5 is odd, so the ternary picks 58 and that case calls initialize once
        // before leaving the switch.
        switch (next % 2 == 0 ? 79 : 58) {
            case 58:
                JedAIApiWrapperThreadSafe.initialize(sAppContext = context.getApplicationContext(), config);
                break;
            default:
                JedAIApiWrapperThreadSafe.initialize(sAppContext = context.getApplicationContext(), config);
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        // sOddState + 99 is even (1 + 99 = 100 on fresh counters), so after % 2 != 0 is false, the
        // switch gets 1 and the default case returns.
        int after = sOddState + 99;
        sEvenState = after % 128;
        switch (after % 2 != 0 ? 0 : 1) {
            case 0:
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    /**
     * Static and free of validate, so it does not require setup to have run; the key goes straight
     * to JedAIApiWrapperThreadSafe.setApiKey, with null allowed by the annotation and passed on as
     * is.
     */
    public static void setApiKey(@Nullable String apiKey) {
        int i = 2 % 2;
        int next = sEvenState + 13;
        sOddState = next % 128;
        // sEvenState + 13 is odd, so the ternary yields 0 and case 0 forwards the key.
        switch (next % 2 == 0 ? 1 : 0) {
            case 0:
                JedAIApiWrapperThreadSafe.setApiKey(apiKey);
                break;
            default:
                JedAIApiWrapperThreadSafe.setApiKey(apiKey);
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int after = sEvenState + 23;
        sOddState = after % 128;
        if (after % 2 == 0) {}
    }

    /**
     * Returns JedAIApiWrapperThreadSafe.getApiKey() unchanged; this class keeps no copy of the
     * key.
     */
    public static String getApiKey() {
        int i = 2 % 2;
        int next = sEvenState + 79;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        String apiKey = JedAIApiWrapperThreadSafe.getApiKey();
        int after = sEvenState + 15;
        sOddState = after % 128;
        if (after % 2 == 0) {}
        return apiKey;
    }

    public static void setUsageReportMode(UsageReportMode usageReportMode) {
        int i = 2 % 2;
        int next = sOddState + 9;
        sEvenState = next % 128;
        // sOddState + 9 is even, so next % 2 != 0 is false, the label is 45 and that case forwards
        // the mode.
        switch (next % 2 != 0 ? 97 : 45) {
            case 45:
                JedAIApiWrapperThreadSafe.setUsageReportMode(usageReportMode);
                break;
            default:
                JedAIApiWrapperThreadSafe.setUsageReportMode(usageReportMode);
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public static UsageReportMode getUsageReportMode() {
        int i = 2 % 2;
        int next = sEvenState + 115;
        sOddState = next % 128;
        UsageReportMode usageReportMode;
        // sEvenState + 115 is odd, so the ternary yields 1 and the default case reads the mode.
        switch (next % 2 == 0 ? 0 : 1) {
            case 0:
                usageReportMode = JedAIApiWrapperThreadSafe.getUsageReportMode();
                try {
                    int quotient = 6 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                usageReportMode = JedAIApiWrapperThreadSafe.getUsageReportMode();
                break;
        }
        return usageReportMode;
    }

    /**
     * Static like the other configuration setters and without a validate call, so it can run
     * before any setup; the notification is passed on unchanged.
     */
    public static void setForegroundNotification(@NonNull Notification notification) {
        int i = 2 % 2;
        int next = sEvenState + 61;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        JedAIApiWrapperThreadSafe.setForegroundNotification(notification);
        int after = sEvenState + 109;
        sOddState = after % 128;
        // sEvenState + 109 is odd, so the ternary yields 1 and the default case returns.
        switch (after % 2 == 0 ? 0 : 1) {
            case 0:
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    /**
     * Private so that getInstance is the only way to obtain an instance; it leaves mJedAIApi null
     * for initIfNeeded to fill.
     */
    private JedAI() {
    }

    /**
     * Called first by every interface method. validate throws IllegalStateException when no
     * context is stored, so no call reaches a null delegate before setup; once past it, the first
     * call stores JedAIApiWrapperThreadSafe.getInstance() and later calls keep that delegate.
     */
    private void initIfNeeded() {
        int i = 2 % 2;
        validate();
        // 59 while the delegate is still missing, 14 (the default) once it is cached; only case 59
        // fetches it.
        switch (mJedAIApi == null ? 59 : 14) {
            case 59:
                {
                    mJedAIApi = JedAIApiWrapperThreadSafe.getInstance();
                    // sOddState + 65 is even, so the default block runs; both inner blocks only
                    // set a local, so the delegate is the same either way.
                    int next = sOddState + 65;
                    sEvenState = next % 128;
                    switch (next % 2 != 0 ? 59 : 47) {
                        case 59:
                            {
                                int j = 4 + 2;
                                break;
                            }
                        default:
                            {
                                int j = 2 % 2;
                                break;
                            }
                    }
                    break;
                }
            default:
                break;
        }
        int after = sEvenState + 95;
        sOddState = after % 128;
        if (after % 2 == 0) {}
    }

    /**
     * Runs initIfNeeded before delegating, so calling start before any setup fails with
     * IllegalStateException from validate rather than a NullPointerException on mJedAIApi; all the
     * forwarding methods below share this rule.
     */
    @Override
    public void start() {
        int i = 2 % 2;
        int next = sEvenState + 47;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        mJedAIApi.start();
        // sEvenState + 103 is odd, so the ternary gives 0 and case 0 returns.
        int after = sEvenState + 103;
        sOddState = after % 128;
        switch (after % 2 == 0 ? 1 : 0) {
            case 0:
                return;
            default:
                try {
                    ((JedAI) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    @Override
    public void stop() {
        int i = 2 % 2;
        int next = sEvenState + 123;
        sOddState = next % 128;
        // sEvenState + 123 is odd, so the ternary yields 1 and the default case initializes and
        // stops once.
        switch (next % 2 == 0 ? 0 : 1) {
            case 0:
                initIfNeeded();
                mJedAIApi.stop();
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.stop();
                break;
        }
    }

    @Override
    public void registerEvents(JedAIEventListener listener, EventConfig config) {
        int i = 2 % 2;
        int next = sEvenState + 75;
        sOddState = next % 128;
        // sEvenState + 75 is odd, giving 0, so the default case registers the listener with its
        // config exactly once.
        switch (next % 2 == 0 ? 1 : 0) {
            case 1:
                initIfNeeded();
                mJedAIApi.registerEvents(listener, config);
                try {
                    int quotient = 8 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.registerEvents(listener, config);
                break;
        }
    }

    @Override
    public void unregisterEvents(JedAIEventListener listener) {
        int i = 2 % 2;
        int next = sOddState + 71;
        sEvenState = next % 128;
        // sOddState + 71 is even, so next % 2 != 0 is false, the switch gets 1 and case 1
        // unregisters the listener.
        switch (next % 2 != 0 ? 0 : 1) {
            case 1:
                initIfNeeded();
                mJedAIApi.unregisterEvents(listener);
                break;
            default:
                initIfNeeded();
                mJedAIApi.unregisterEvents(listener);
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Returns the delegate's list reference directly, without copying or wrapping it.
     */
    @Override
    public List<Poi> getPoiList() {
        int i = 2 % 2;
        int next = sOddState + 7;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        List<Poi> poiList = mJedAIApi.getPoiList();
        int after = sEvenState + 5;
        sOddState = after % 128;
        // sEvenState + 5 is odd, so the label is 88 and the default case returns the list.
        switch (after % 2 == 0 ? 4 : 88) {
            case 4:
                try {
                    int quotient = 81 / 0;
                    return poiList;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return poiList;
        }
    }

    /**
     * fromDate, toDate and maxNumberOfTrips pass straight through with no range or limit check
     * here; the result may be null, as annotated.
     */
    @Override
    @Nullable
    public List<ClusteredTrip> getClusteredTrips(long fromDate, long toDate, int maxNumberOfTrips) {
        int i = 2 % 2;
        int next = sEvenState + 111;
        sOddState = next % 128;
        List<ClusteredTrip> clusteredTrips;
        // sEvenState + 111 is odd, so the ternary gives 0 and the default case fetches the trips;
        // the later sEvenState + 55 is odd too, giving 68 and the default return.
        switch (next % 2 == 0 ? 1 : 0) {
            case 1:
                initIfNeeded();
                clusteredTrips = mJedAIApi.getClusteredTrips(fromDate, toDate, maxNumberOfTrips);
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                clusteredTrips = mJedAIApi.getClusteredTrips(fromDate, toDate, maxNumberOfTrips);
                break;
        }
        int after = sEvenState + 55;
        sOddState = after % 128;
        switch (after % 2 == 0 ? 23 : 68) {
            case 23:
                try {
                    ((JedAI) null).superHashCode();
                    return clusteredTrips;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return clusteredTrips;
        }
    }

    /**
     * The possibly null path string comes from the delegate and is returned unchanged.
     */
    @Override
    @Nullable
    public String getAllClusteredTripsFilePath() {
        int i = 2 % 2;
        int next = sOddState + 111;
        sEvenState = next % 128;
        String filePath;
        // sOddState + 111 is even, so the ternary gives 0 and the default case fetches the path;
        // sOddState + 65 afterwards is also even, selecting case 93.
        switch (next % 2 != 0 ? 1 : 0) {
            case 1:
                initIfNeeded();
                filePath = mJedAIApi.getAllClusteredTripsFilePath();
                try {
                    int quotient = 11 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                filePath = mJedAIApi.getAllClusteredTripsFilePath();
                break;
        }
        int after = sOddState + 65;
        sEvenState = after % 128;
        switch (after % 2 != 0 ? 21 : 93) {
            case 93:
                return filePath;
            default:
                try {
                    int quotient = 75 / 0;
                    return filePath;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    @Nullable
    public String getAllClusteredTripsFilePath(long updatedSince) {
        int i = 2 % 2;
        int next = sOddState + 91;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        String filePath = mJedAIApi.getAllClusteredTripsFilePath();
        int after = sEvenState + 27;
        sOddState = after % 128;
        // sEvenState + 27 is odd, so the ternary gives 1 and the default case returns the path.
        switch (after % 2 == 0 ? 0 : 1) {
            case 0:
                try {
                    int quotient = 71 / 0;
                    return filePath;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return filePath;
        }
    }

    /**
     * fromDate, the possibly null selectedPoi and the usage-stats flag are forwarded unchanged;
     * the counter steps around the call only pick empty if bodies.
     */
    @Override
    public void updateAssociatedPoi(long fromDate, @Nullable Poi selectedPoi, boolean shouldSendUsageStats) {
        int i = 2 % 2;
        int next = sEvenState + 45;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        mJedAIApi.updateAssociatedPoi(fromDate, selectedPoi, shouldSendUsageStats);
        int after = sEvenState + 45;
        sOddState = after % 128;
        if (after % 2 == 0) {}
    }

    /**
     * Returns the delegate's boolean as is; a null poi is allowed by the annotation and passed on.
     */
    @Override
    public boolean updateVisitedPoi(@Nullable Poi poi) {
        int i = 2 % 2;
        int next = sOddState + 111;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        boolean updateVisitedPoi = mJedAIApi.updateVisitedPoi(poi);
        int after = sOddState + 61;
        sEvenState = after % 128;
        // sOddState + 61 is even, so next % 2 != 0 is false, the label is 55 and the default case
        // returns.
        switch (after % 2 != 0 ? 51 : 55) {
            case 51:
                try {
                    int length = ((Object[]) null).length;
                    return updateVisitedPoi;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return updateVisitedPoi;
        }
    }

    @Override
    public void updateActivityWithType(long updatedSince, int type, int senseId, int counter) {
        int i = 2 % 2;
        int next = sOddState + 65;
        sEvenState = next % 128;
        // sOddState + 65 is even, so the ternary gives 1 and case 1 forwards the four values in
        // their declared order.
        switch (next % 2 != 0 ? 0 : 1) {
            case 1:
                initIfNeeded();
                mJedAIApi.updateActivityWithType(updatedSince, type, senseId, counter);
                break;
            default:
                initIfNeeded();
                mJedAIApi.updateActivityWithType(updatedSince, type, senseId, counter);
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * The country string is the delegate's, returned without change or caching here.
     */
    @Override
    public String getCountry() {
        int i = 2 % 2;
        int next = sOddState + 121;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        String country = mJedAIApi.getCountry();
        int after = sOddState + 103;
        sEvenState = after % 128;
        // sOddState + 103 is even, selecting case 64, which returns the country.
        switch (after % 2 != 0 ? 82 : 64) {
            case 64:
                return country;
            default:
                try {
                    int quotient = 76 / 0;
                    return country;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    @Override
    public String getVersion() {
        int i = 2 % 2;
        int next = sOddState + 5;
        sEvenState = next % 128;
        String version;
        // sOddState + 5 is even, so case 1 fetches the version; the later sEvenState + 79 is odd,
        // giving 0 and the default return.
        switch (next % 2 != 0 ? 0 : 1) {
            case 1:
                initIfNeeded();
                version = mJedAIApi.getVersion();
                break;
            default:
                initIfNeeded();
                version = mJedAIApi.getVersion();
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int after = sEvenState + 79;
        sOddState = after % 128;
        switch (after % 2 == 0 ? 1 : 0) {
            case 1:
                try {
                    ((JedAI) null).superHashCode();
                    return version;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return version;
        }
    }

    @Override
    public DevTools getDevTools() {
        int i = 2 % 2;
        int next = sEvenState + 65;
        sOddState = next % 128;
        DevTools devTools;
        // sEvenState + 65 is odd, so the label is 97 and that case fetches the DevTools object.
        switch (next % 2 == 0 ? 19 : 97) {
            case 97:
                initIfNeeded();
                devTools = mJedAIApi.getDevTools();
                break;
            default:
                initIfNeeded();
                devTools = mJedAIApi.getDevTools();
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return devTools;
    }

    @Override
    public void enableIntegrationLogs(JedAILogsListener listener) {
        int i = 2 % 2;
        int next = sOddState + 113;
        sEvenState = next % 128;
        // sOddState + 113 is even, so the label is 59 and the default case enables logs; sOddState
        // + 111 afterwards is even too, so case 1 returns.
        switch (next % 2 != 0 ? 17 : 59) {
            case 17:
                initIfNeeded();
                mJedAIApi.enableIntegrationLogs(listener);
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.enableIntegrationLogs(listener);
                break;
        }
        int after = sOddState + 111;
        sEvenState = after % 128;
        switch (after % 2 != 0 ? 0 : 1) {
            case 1:
                return;
            default:
                try {
                    int quotient = 85 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    @Override
    public void disableIntegrationLogs(JedAILogsListener listener) {
        int i = 2 % 2;
        int next = sOddState + 35;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        mJedAIApi.disableIntegrationLogs(listener);
        int after = sOddState + 43;
        sEvenState = after % 128;
        // sOddState + 43 is even, so the label is 1 and case 1 returns after the listener was
        // passed on.
        switch (after % 2 != 0 ? 93 : 1) {
            case 1:
                return;
            default:
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Guard run by initIfNeeded. It checks sAppContext, not mJedAIApi, so it passes as soon as any
     * setup overload has stored a context, even before this instance has fetched its delegate.
     */
    private void validate() {
        int i = 2 % 2;
        int next = sOddState + 77;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        if (sAppContext == null) {
            // The message comes from decodeString and is interned, as the device ID is in
            // setup(Context).
            throw new IllegalStateException(decodeString("").intern());
        }
        int after = sOddState + 111;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
    }

    /**
     * Hands out the delegate's SQLiteDatabase directly; this class neither opens nor closes it.
     */
    @Override
    public SQLiteDatabase getJedAIDb() {
        int i = 2 % 2;
        int next = sOddState + 93;
        sEvenState = next % 128;
        SQLiteDatabase jedAIDb;
        // sOddState + 93 is even, so the ternary yields 1 and the default case fetches the
        // database.
        switch (next % 2 != 0 ? 0 : 1) {
            case 0:
                initIfNeeded();
                jedAIDb = mJedAIApi.getJedAIDb();
                try {
                    int quotient = 80 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                jedAIDb = mJedAIApi.getJedAIDb();
                break;
        }
        return jedAIDb;
    }

    @Override
    public List<GeofencePlace> getGeofencePlaces(@NonNull Point point, @NonNull Point bearing) {
        int i = 2 % 2;
        int next = sEvenState + 7;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        List<GeofencePlace> geofencePlaces = mJedAIApi.getGeofencePlaces(point, bearing);
        int after = sEvenState + 117;
        sOddState = after % 128;
        // sEvenState + 117 is odd, so the ternary gives 0 and case 0 returns the places computed
        // for the unchanged point and bearing.
        switch (after % 2 == 0 ? 1 : 0) {
            case 0:
                return geofencePlaces;
            default:
                try {
                    ((JedAI) null).superHashCode();
                    return geofencePlaces;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    @Override
    public void setInternal(Map<String, Object> map) {
        int i = 2 % 2;
        int next = sEvenState + 73;
        sOddState = next % 128;
        // sEvenState + 73 is odd, so the label is 52 and the default case passes the map on.
        switch (next % 2 == 0 ? 46 : 52) {
            case 46:
                initIfNeeded();
                mJedAIApi.setInternal(map);
                try {
                    int quotient = 64 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.setInternal(map);
                break;
        }
    }

    /**
     * meters and lowPowerMode are forwarded without a range check here; the counter steps before
     * and after only choose empty if bodies.
     */
    @Override
    public void setInVehicleLocationRate(int meters, boolean lowPowerMode) {
        int i = 2 % 2;
        int next = sOddState + 83;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        mJedAIApi.setInVehicleLocationRate(meters, lowPowerMode);
        int after = sOddState + 37;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
    }

    @Override
    public void includeOperationalCountries(@NonNull List<String> countriesList) {
        int i = 2 % 2;
        int next = sOddState + 9;
        sEvenState = next % 128;
        // sOddState + 9 is even, so the label is 14 and the default case forwards the list;
        // sOddState + 93 afterwards is even, so the closing switch gets 0 and returns.
        switch (next % 2 != 0 ? 8 : 14) {
            case 8:
                initIfNeeded();
                mJedAIApi.includeOperationalCountries(countriesList);
                try {
                    int quotient = 34 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.includeOperationalCountries(countriesList);
                break;
        }
        int after = sOddState + 93;
        sEvenState = after % 128;
        switch (after % 2 != 0 ? 1 : 0) {
            case 0:
                return;
            default:
                try {
                    int quotient = 70 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    @Override
    public void excludeOperationalCountries(@NonNull List<String> countriesList) {
        int i = 2 % 2;
        int next = sOddState + 1;
        sEvenState = next % 128;
        // sOddState + 1 is even, giving 0, so case 0 forwards the exclusion list once.
        switch (next % 2 != 0 ? 1 : 0) {
            case 0:
                initIfNeeded();
                mJedAIApi.excludeOperationalCountries(countriesList);
                break;
            default:
                initIfNeeded();
                mJedAIApi.excludeOperationalCountries(countriesList);
                try {
                    int quotient = 52 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * A null id is allowed by the annotation and passed through unchanged.
     */
    @Override
    public void setExternalUserId(@Nullable String externalUserId) {
        int i = 2 % 2;
        int next = sEvenState + 111;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        mJedAIApi.setExternalUserId(externalUserId);
        int after = sEvenState + 13;
        sOddState = after % 128;
        if (after % 2 == 0) {}
    }

    @Override
    public void registerLicense(@NonNull String license) {
        int i = 2 % 2;
        int next = sEvenState + 113;
        sOddState = next % 128;
        // sEvenState + 113 is odd, so the ternary gives 1 and the default case registers the
        // license.
        switch (next % 2 == 0 ? 0 : 1) {
            case 0:
                initIfNeeded();
                mJedAIApi.registerLicense(license);
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.registerLicense(license);
                break;
        }
    }

    /**
     * days and type go straight to the delegate and its count is returned unchanged.
     */
    @Override
    public int getNumOfFlights(int days, FlightType type) {
        int i = 2 % 2;
        int next = sOddState + 17;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        int numOfFlights = mJedAIApi.getNumOfFlights(days, type);
        int after = sEvenState + 21;
        sOddState = after % 128;
        if (after % 2 == 0) {}
        return numOfFlights;
    }

    @Override
    public void configureGeofence(@NonNull List<BasePlaceDetectorConfig> configs) {
        int i = 2 % 2;
        int next = sEvenState + 93;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        mJedAIApi.configureGeofence(configs);
        int after = sOddState + 115;
        sEvenState = after % 128;
        // sOddState + 115 is even, so the label is 73 and the default case returns after the
        // configs are forwarded.
        switch (after % 2 != 0 ? 10 : 73) {
            case 10:
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    @Override
    public JedAITimeline getJedAITimeline() {
        int i = 2 % 2;
        int next = sEvenState + 9;
        sOddState = next % 128;
        JedAITimeline jedAITimeline;
        // sEvenState + 9 is odd, giving 1, so the default case fetches the timeline.
        switch (next % 2 == 0 ? 0 : 1) {
            case 0:
                initIfNeeded();
                jedAITimeline = mJedAIApi.getJedAITimeline();
                try {
                    int quotient = 80 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                jedAITimeline = mJedAIApi.getJedAITimeline();
                break;
        }
        return jedAITimeline;
    }

    @Override
    public JedAISchedule getJedAISchedule() {
        int i = 2 % 2;
        int next = sEvenState + 31;
        sOddState = next % 128;
        JedAISchedule jedAISchedule;
        // sEvenState + 31 is odd, giving 1, so case 1 fetches the schedule.
        switch (next % 2 == 0 ? 0 : 1) {
            case 1:
                initIfNeeded();
                jedAISchedule = mJedAIApi.getJedAISchedule();
                break;
            default:
                initIfNeeded();
                jedAISchedule = mJedAIApi.getJedAISchedule();
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return jedAISchedule;
    }

    @Override
    public void configurePoi(@Nullable List<PoiProviderConfig> poiConfigs) {
        int i = 2 % 2;
        int next = sEvenState + 113;
        sOddState = next % 128;
        // sEvenState + 113 is odd, so the label is 59 and the default case forwards the possibly
        // null config list.
        switch (next % 2 == 0 ? 85 : 59) {
            case 85:
                initIfNeeded();
                mJedAIApi.configurePoi(poiConfigs);
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.configurePoi(poiConfigs);
                break;
        }
    }

    @Override
    public PersonalPoiManager getPersonalPoiManager() {
        int i = 2 % 2;
        int next = sOddState + 119;
        sEvenState = next % 128;
        PersonalPoiManager personalPoiManager;
        // sOddState + 119 is even, so the label is 76 and that case fetches the manager.
        switch (next % 2 != 0 ? 79 : 76) {
            case 76:
                initIfNeeded();
                personalPoiManager = mJedAIApi.getPersonalPoiManager();
                break;
            default:
                initIfNeeded();
                personalPoiManager = mJedAIApi.getPersonalPoiManager();
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return personalPoiManager;
    }

    @Override
    public List<Location> getWorkLocations() {
        int i = 2 % 2;
        int next = sEvenState + 35;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        List<Location> workLocations = mJedAIApi.getWorkLocations();
        int after = sOddState + 107;
        sEvenState = after % 128;
        // sOddState + 107 is even, so the ternary gives 1 and the default case returns the
        // locations.
        switch (after % 2 != 0 ? 0 : 1) {
            case 0:
                try {
                    int quotient = 15 / 0;
                    return workLocations;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return workLocations;
        }
    }

    @Override
    public Poi getHome() {
        int i = 2 % 2;
        int next = sOddState + 35;
        sEvenState = next % 128;
        Poi home;
        // sOddState + 35 is even, so the label is 54 and the default case fetches home; sOddState
        // + 91 afterwards is even too, selecting 79 and the default return.
        switch (next % 2 != 0 ? 65 : 54) {
            case 65:
                initIfNeeded();
                home = mJedAIApi.getHome();
                try {
                    int quotient = 82 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                home = mJedAIApi.getHome();
                break;
        }
        int after = sOddState + 91;
        sEvenState = after % 128;
        switch (after % 2 != 0 ? 18 : 79) {
            case 18:
                try {
                    int quotient = 54 / 0;
                    return home;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return home;
        }
    }

    @Override
    public boolean isNearHome(int minMeters, @NonNull Location last) {
        int i = 2 % 2;
        int next = sEvenState + 123;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        boolean isNearHome = mJedAIApi.isNearHome(minMeters, last);
        int after = sEvenState + 35;
        sOddState = after % 128;
        // sEvenState + 35 is odd, giving 1, so case 1 returns the delegate's answer for minMeters
        // and last.
        switch (after % 2 == 0 ? 0 : 1) {
            case 1:
                return isNearHome;
            default:
                try {
                    int length = ((Object[]) null).length;
                    return isNearHome;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * The counter steps before and after only pick empty if bodies; the office comes straight from
     * the delegate.
     */
    @Override
    public Poi getPrimaryOffice() {
        int i = 2 % 2;
        int next = sOddState + 69;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        Poi primaryOffice = mJedAIApi.getPrimaryOffice();
        int after = sOddState + 103;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
        return primaryOffice;
    }

    @Override
    public List<Poi> getAllOffices() {
        int i = 2 % 2;
        int next = sOddState + 103;
        sEvenState = next % 128;
        List<Poi> allOffices;
        // sOddState + 103 is even, so the label is 78 and the default case fetches the offices.
        switch (next % 2 != 0 ? 7 : 78) {
            case 7:
                initIfNeeded();
                allOffices = mJedAIApi.getAllOffices();
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                allOffices = mJedAIApi.getAllOffices();
                break;
        }
        int after = sOddState + 43;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
        return allOffices;
    }

    @Override
    public boolean isNearAnyOffice(int minMeters, @NonNull Location last) {
        int i = 2 % 2;
        int next = sOddState + 73;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        boolean isNearAnyOffice = mJedAIApi.isNearAnyOffice(minMeters, last);
        int after = sEvenState + 17;
        sOddState = after % 128;
        // sEvenState + 17 is odd, so the ternary gives 0 and case 0 returns the result.
        switch (after % 2 == 0 ? 1 : 0) {
            case 0:
                return isNearAnyOffice;
            default:
                try {
                    int quotient = 18 / 0;
                    return isNearAnyOffice;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * May return null, as annotated; the delegate's value is passed through.
     */
    @Override
    @Nullable
    public String getHomeCountry() {
        int i = 2 % 2;
        int next = sEvenState + 109;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        String homeCountry = mJedAIApi.getHomeCountry();
        int after = sOddState + 17;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
        return homeCountry;
    }

    @Override
    public Set<String> getAllJedAITypes() {
        int i = 2 % 2;
        int next = sEvenState + 71;
        sOddState = next % 128;
        Set<String> allJedAITypes;
        // sEvenState + 71 is odd, giving 1, so case 1 fetches the type set.
        switch (next % 2 == 0 ? 0 : 1) {
            case 1:
                initIfNeeded();
                allJedAITypes = mJedAIApi.getAllJedAITypes();
                break;
            default:
                initIfNeeded();
                allJedAITypes = mJedAIApi.getAllJedAITypes();
                try {
                    int quotient = 30 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int after = sOddState + 3;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
        return allJedAITypes;
    }

    @Override
    @Nullable
    public Activity getCurrentActivity() {
        int i = 2 % 2;
        int next = sOddState + 123;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        Activity currentActivity = mJedAIApi.getCurrentActivity();
        int after = sEvenState + 69;
        sOddState = after % 128;
        // sEvenState + 69 is odd, so the label is 78 and the default case returns the possibly
        // null activity.
        switch (after % 2 == 0 ? 65 : 78) {
            case 65:
                try {
                    ((JedAI) null).superHashCode();
                    return currentActivity;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return currentActivity;
        }
    }

    @Override
    @Nullable
    public Activity getLastActivity() {
        int i = 2 % 2;
        int next = sOddState + 5;
        sEvenState = next % 128;
        Activity lastActivity;
        // sOddState + 5 is even, so the ternary gives 0 and the default case fetches the last
        // activity.
        switch (next % 2 != 0 ? 1 : 0) {
            case 1:
                initIfNeeded();
                lastActivity = mJedAIApi.getLastActivity();
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                lastActivity = mJedAIApi.getLastActivity();
                break;
        }
        return lastActivity;
    }

    @Override
    @Nullable
    public Visit getCurrentVisit() {
        int i = 2 % 2;
        int next = sEvenState + 105;
        sOddState = next % 128;
        Visit currentVisit;
        // sEvenState + 105 is odd, giving 1, so case 1 fetches the visit; sEvenState + 93
        // afterwards is odd too, so case 1 of the closing switch returns it.
        switch (next % 2 == 0 ? 0 : 1) {
            case 1:
                initIfNeeded();
                currentVisit = mJedAIApi.getCurrentVisit();
                break;
            default:
                initIfNeeded();
                currentVisit = mJedAIApi.getCurrentVisit();
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int after = sEvenState + 93;
        sOddState = after % 128;
        switch (after % 2 == 0 ? 0 : 1) {
            case 1:
                return currentVisit;
            default:
                try {
                    int quotient = 81 / 0;
                    return currentVisit;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * The possibly null visit comes straight from the delegate between two counter steps.
     */
    @Override
    @Nullable
    public Visit getLastVisit() {
        int i = 2 % 2;
        int next = sEvenState + 121;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        Visit lastVisit = mJedAIApi.getLastVisit();
        int after = sOddState + 125;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
        return lastVisit;
    }

    @Override
    public boolean deleteVisit(long visitId) {
        int i = 2 % 2;
        int next = sEvenState + 27;
        sOddState = next % 128;
        boolean deleteVisit;
        // sEvenState + 27 is odd, giving 1, so the default case deletes the visit and keeps the
        // delegate's result.
        switch (next % 2 == 0 ? 0 : 1) {
            case 0:
                initIfNeeded();
                deleteVisit = mJedAIApi.deleteVisit(visitId);
                try {
                    int quotient = 98 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                deleteVisit = mJedAIApi.deleteVisit(visitId);
                break;
        }
        return deleteVisit;
    }

    /**
     * Passes the id to the delegate's deleteActivity and returns its boolean unchanged.
     */
    @Override
    public boolean deleteActivity(long visitId) {
        int i = 2 % 2;
        int next = sEvenState + 119;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        boolean deleteActivity = mJedAIApi.deleteActivity(visitId);
        int after = sEvenState + 19;
        sOddState = after % 128;
        if (after % 2 == 0) {}
        return deleteActivity;
    }

    @Override
    @Nullable
    public Location getLastKnownLocation() {
        int i = 2 % 2;
        int next = sEvenState + 17;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        Location lastKnownLocation = mJedAIApi.getLastKnownLocation();
        int after = sOddState + 111;
        sEvenState = after % 128;
        // sOddState + 111 is even, so the ternary gives 1 and the default case returns the
        // location.
        switch (after % 2 != 0 ? 0 : 1) {
            case 0:
                try {
                    int quotient = 23 / 0;
                    return lastKnownLocation;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return lastKnownLocation;
        }
    }

    @Override
    @Nullable
    public Set<GeofencePlace> getCurrentGeofences() {
        int i = 2 % 2;
        int next = sOddState + 109;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        Set<GeofencePlace> currentGeofences = mJedAIApi.getCurrentGeofences();
        int after = sEvenState + 103;
        sOddState = after % 128;
        // sEvenState + 103 is odd, so the label is 29 and the default case returns the geofence
        // set.
        switch (after % 2 == 0 ? 19 : 29) {
            case 19:
                try {
                    int length = ((Object[]) null).length;
                    return currentGeofences;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return currentGeofences;
        }
    }

    @Override
    public double getDistanceFromHome() {
        int i = 2 % 2;
        int next = sOddState + 47;
        sEvenState = next % 128;
        double distanceFromHome;
        // sOddState + 47 is even, so the label is 64 and that case reads the distance.
        switch (next % 2 != 0 ? 0 : 64) {
            case 64:
                initIfNeeded();
                distanceFromHome = mJedAIApi.getDistanceFromHome();
                break;
            default:
                initIfNeeded();
                distanceFromHome = mJedAIApi.getDistanceFromHome();
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return distanceFromHome;
    }

    @Override
    public long getInstallDate() {
        int i = 2 % 2;
        int next = sEvenState + 49;
        sOddState = next % 128;
        long installDate;
        // sEvenState + 49 is odd, giving 1, so case 1 reads the install date.
        switch (next % 2 == 0 ? 0 : 1) {
            case 1:
                initIfNeeded();
                installDate = mJedAIApi.getInstallDate();
                break;
            default:
                initIfNeeded();
                installDate = mJedAIApi.getInstallDate();
                try {
                    int quotient = 73 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return installDate;
    }

    @Override
    public double getDistanceFromWork() {
        int i = 2 % 2;
        int next = sEvenState + 31;
        sOddState = next % 128;
        double distanceFromWork;
        // sEvenState + 31 is odd, so the label is 70 and that case reads the distance.
        switch (next % 2 == 0 ? 9 : 70) {
            case 70:
                initIfNeeded();
                distanceFromWork = mJedAIApi.getDistanceFromWork();
                break;
            default:
                initIfNeeded();
                distanceFromWork = mJedAIApi.getDistanceFromWork();
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int after = sOddState + 87;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
        return distanceFromWork;
    }

    /**
     * millis goes to the delegate with the listener; no check is made here on its sign or size.
     */
    @Override
    public void registerTimerListener(TimerListener timerListener, long millis) {
        int i = 2 % 2;
        int next = sOddState + 21;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        mJedAIApi.registerTimerListener(timerListener, millis);
        int after = sOddState + 119;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
    }

    @Override
    public void unregisterTimerListener(TimerListener timerListener) {
        int i = 2 % 2;
        int next = sEvenState + 71;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        mJedAIApi.unregisterTimerListener(timerListener);
        int after = sOddState + 45;
        sEvenState = after % 128;
        // sOddState + 45 is even, so the label is 50 and case 50 returns.
        switch (after % 2 != 0 ? 67 : 50) {
            case 50:
                return;
            default:
                try {
                    int quotient = 40 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * One of several getStats overloads: this one keys by Stats.Type with an optional row, column
     * and time range, all passed on unchanged.
     */
    @Override
    @Nullable
    public Stats getStats(@NonNull Stats.Type type, @Nullable String row, @Nullable String column, @Nullable TimeRange timeRange) {
        int i = 2 % 2;
        int next = sOddState + 35;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        Stats stats = mJedAIApi.getStats(type, row, column, timeRange);
        int after = sEvenState + 107;
        sOddState = after % 128;
        if (after % 2 == 0) {}
        return stats;
    }

    /**
     * Returns the delegate's map as is, possibly null.
     */
    @Override
    @Nullable
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull Stats.Type type, @Nullable TimeRange timeRange) {
        int i = 2 % 2;
        int next = sOddState + 63;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        Map<String, Stats> allStatsWithIndexes = mJedAIApi.getAllStatsWithIndexes(type, timeRange);
        int after = sOddState + 15;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
        return allStatsWithIndexes;
    }

    @Override
    @Nullable
    public Stats getStats(@NonNull String metricName, @Nullable String consumer1, @Nullable String consumer2, @Nullable TimeRange timeRange) {
        int i = 2 % 2;
        int next = sEvenState + 35;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        Stats stats = mJedAIApi.getStats(metricName, consumer1, consumer2, timeRange);
        int after = sEvenState + 37;
        sOddState = after % 128;
        // sEvenState + 37 is odd, so the label is 95 and that case returns the stats.
        switch (after % 2 == 0 ? 74 : 95) {
            case 95:
                return stats;
            default:
                try {
                    ((JedAI) null).superHashCode();
                    return stats;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    @Override
    @Nullable
    public Map<String, Stats> getAllStatsWithIndexes(@NonNull String metricName, @Nullable TimeRange timeRange) {
        int i = 2 % 2;
        int next = sEvenState + 5;
        sOddState = next % 128;
        Map<String, Stats> allStatsWithIndexes;
        // sEvenState + 5 is odd, so the label is 36 and the default case fetches the map;
        // sEvenState + 3 afterwards is odd as well, selecting 15 and the default return.
        switch (next % 2 == 0 ? 11 : 36) {
            case 11:
                initIfNeeded();
                allStatsWithIndexes = mJedAIApi.getAllStatsWithIndexes(metricName, timeRange);
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                allStatsWithIndexes = mJedAIApi.getAllStatsWithIndexes(metricName, timeRange);
                break;
        }
        int after = sEvenState + 3;
        sOddState = after % 128;
        switch (after % 2 == 0 ? 45 : 15) {
            case 45:
                try {
                    int quotient = 77 / 0;
                    return allStatsWithIndexes;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return allStatsWithIndexes;
        }
    }

    @Override
    public void setupUserDefinedStats(Map<String, Stats.Type> names) {
        int i = 2 % 2;
        int next = sEvenState + 101;
        sOddState = next % 128;
        // sEvenState + 101 is odd, so the label is 5 and the default case passes the names map.
        switch (next % 2 == 0 ? 33 : 5) {
            case 33:
                initIfNeeded();
                mJedAIApi.setupUserDefinedStats(names);
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.setupUserDefinedStats(names);
                break;
        }
        int after = sEvenState + 103;
        sOddState = after % 128;
        if (after % 2 == 0) {}
    }

    @Override
    public Map<String, Stats.Type> getUserDefinedStats() {
        int i = 2 % 2;
        int next = sOddState + 59;
        sEvenState = next % 128;
        Map<String, Stats.Type> userDefinedStats;
        // sOddState + 59 is even, so the label is 45 and that case fetches the map; sOddState + 1
        // afterwards is even, so case 0 returns it.
        switch (next % 2 != 0 ? 31 : 45) {
            case 45:
                initIfNeeded();
                userDefinedStats = mJedAIApi.getUserDefinedStats();
                break;
            default:
                initIfNeeded();
                userDefinedStats = mJedAIApi.getUserDefinedStats();
                try {
                    int quotient = 63 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int after = sOddState + 1;
        sEvenState = after % 128;
        switch (after % 2 != 0 ? 1 : 0) {
            case 0:
                return userDefinedStats;
            default:
                try {
                    int length = ((Object[]) null).length;
                    return userDefinedStats;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    @Override
    public void setUserDefinedIntegerStats(@NonNull String name, @Nullable Integer value, @Nullable String row, @Nullable String column) {
        int i = 2 % 2;
        int next = sOddState + 25;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        mJedAIApi.setUserDefinedIntegerStats(name, value, row, column);
        int after = sEvenState + 69;
        sOddState = after % 128;
        // sEvenState + 69 is odd, so the label is 55 and that case returns after the value was
        // forwarded.
        switch (after % 2 == 0 ? 4 : 55) {
            case 55:
                return;
            default:
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    @Override
    public void setUserDefinedDecimalStats(@NonNull String name, @Nullable Double value, @Nullable String row, @Nullable String column) {
        int i = 2 % 2;
        int next = sEvenState + 33;
        sOddState = next % 128;
        // sEvenState + 33 is odd, so the label is 18 and the default case forwards the decimal
        // value.
        switch (next % 2 == 0 ? 60 : 18) {
            case 60:
                initIfNeeded();
                mJedAIApi.setUserDefinedDecimalStats(name, value, row, column);
                try {
                    int quotient = 95 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.setUserDefinedDecimalStats(name, value, row, column);
                break;
        }
        int after = sEvenState + 103;
        sOddState = after % 128;
        if (after % 2 == 0) {}
    }

    @Override
    public void setUserDefinedStringStats(@NonNull String name, @Nullable String value, @Nullable String row, @Nullable String column) {
        int i = 2 % 2;
        int next = sOddState + 105;
        sEvenState = next % 128;
        // sOddState + 105 is even, so the ternary gives 0 and the default case forwards the string
        // value.
        switch (next % 2 != 0 ? 1 : 0) {
            case 1:
                initIfNeeded();
                mJedAIApi.setUserDefinedStringStats(name, value, row, column);
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                mJedAIApi.setUserDefinedStringStats(name, value, row, column);
                break;
        }
        int after = sOddState + 109;
        sEvenState = after % 128;
        if (after % 2 != 0) {}
    }

    @Override
    public void configureActiveMicrosegmentGroups(Collection<MicrosegmentGroup> collection) {
        int i = 2 % 2;
        int next = sOddState + 121;
        sEvenState = next % 128;
        if (next % 2 != 0) {}
        initIfNeeded();
        mJedAIApi.configureActiveMicrosegmentGroups(collection);
        int after = sOddState + 121;
        sEvenState = after % 128;
        // sOddState + 121 is even, so the ternary gives 1 and the default case returns.
        switch (after % 2 != 0 ? 0 : 1) {
            case 0:
                try {
                    ((JedAI) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    @Override
    public void configureActiveProfiles(Collection<String> collection) {
        int i = 2 % 2;
        int next = sOddState + 41;
        sEvenState = next % 128;
        // sOddState + 41 is even, so the label is 88 and that case forwards the profiles.
        switch (next % 2 != 0 ? 46 : 88) {
            case 88:
                initIfNeeded();
                mJedAIApi.configureActiveProfiles(collection);
                break;
            default:
                initIfNeeded();
                mJedAIApi.configureActiveProfiles(collection);
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int after = sEvenState + 111;
        sOddState = after % 128;
        if (after % 2 == 0) {}
    }

    @Override
    public void configureUsageReportUrl(String header) {
        int i = 2 % 2;
        int next = sEvenState + 109;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        mJedAIApi.configureUsageReportUrl(header);
        int after = sEvenState + 1;
        sOddState = after % 128;
        // sEvenState + 1 is odd, so the ternary gives 1 and the default case returns.
        switch (after % 2 == 0 ? 0 : 1) {
            case 0:
                try {
                    ((JedAI) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    /**
     * The microsegment collection is forwarded unchanged; the counter steps only pick empty if
     * bodies.
     */
    @Override
    public void configureActiveMicrosegmentsConsumer1(Collection<Stats.Type> microsegments) {
        int i = 2 % 2;
        int next = sEvenState + 115;
        sOddState = next % 128;
        if (next % 2 == 0) {}
        initIfNeeded();
        mJedAIApi.configureActiveMicrosegmentsConsumer1(microsegments);
        int after = sEvenState + 5;
        sOddState = after % 128;
        if (after % 2 == 0) {}
    }

    @Override
    public Set<JedAICapability> getJedAICapabilities() {
        int i = 2 % 2;
        int next = sEvenState + 81;
        sOddState = next % 128;
        Set<JedAICapability> jedAICapabilities;
        // sEvenState + 81 is odd, giving 1, so the default case fetches the capabilities;
        // sOddState + 3 afterwards is even, so the label is 64 and the default return runs.
        switch (next % 2 == 0 ? 0 : 1) {
            case 0:
                initIfNeeded();
                jedAICapabilities = mJedAIApi.getJedAICapabilities();
                try {
                    ((JedAI) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                initIfNeeded();
                jedAICapabilities = mJedAIApi.getJedAICapabilities();
                break;
        }
        int after = sOddState + 3;
        sEvenState = after % 128;
        switch (after % 2 != 0 ? 75 : 64) {
            case 75:
                try {
                    int length = ((Object[]) null).length;
                    return jedAICapabilities;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return jedAICapabilities;
        }
    }

    // The first char is the per-string key; the rest is XOR-decoded with it and sStringKey
    private static String decodeString(String str) {
        // Holds the input string and is replaced by its char array when it is not null.
        Object value = str;
        int i = 2 % 2;
        int next = sEvenState + 59;
        sOddState = next % 128;
        decode: {
            // next is sEvenState + 59, always odd, so the else branch runs: a non-null string
            // becomes its char array and a null one is left as is.
            if (next % 2 == 0) {
                try {
                    int length = ((Object[]) null).length;
                    if (value == null) {
                        break decode;
                    }
                } catch (Throwable e) {
                    throw e;
                }
                value = ((String) value).toCharArray();
            } else {
                switch (value != null ? 0 : 1) {
                    case 1:
                        break;
                    default:
                        value = ((String) value).toCharArray();
                        break;
                }
            }
        }
        // str must be non-null: a null value survives the branch above and encoded.length then
        // throws NullPointerException.
        char[] encoded = (char[]) value;
        // The first character is the per-string key; it is multiplied by each later position.
        char key = encoded.length > 0 ? encoded[0] : 0;
        // Output is one character shorter than the input because the key is dropped; Math.max
        // keeps the size at zero or more when nothing follows the key.
        char[] decoded = new char[Math.max(encoded.length - 1, 0)];
        // Decoding starts at position 1 because position 0 holds the key; each output index is one
        // less than its input index.
        int index = 1;
        int after = sOddState + 43;
        sEvenState = after % 128;
        switch (after % 2 != 0 ? 56 : 23) {
            case 23:
                {
                    int j = 2 % 2;
                    break;
                }
            default:
                {
                    int j = 2 << 4;
                    break;
                }
        }
        for (; index < encoded.length; index++) {
            // Precedence makes this encoded[index] ^ (index * key) ^ sStringKey, computed as a
            // long, and the casts keep only the low 16 bits. For a three-character input,
            // output[0] uses 1 * key and output[1] uses 2 * key, so equal encoded characters at
            // different positions decode differently.
            decoded[index - 1] = (char) (int) (encoded[index] ^ index * key ^ sStringKey);
        }
        // A new String over the decoded characters; both callers intern it.
        return new String(decoded);
    }

    /**
     * This method and the two after it skip the counter steps and simply run initIfNeeded before
     * delegating; here the result is the delegate's boolean.
     */
    @Override
    public boolean refreshPoiDB(Callback callback) {
        initIfNeeded();
        return mJedAIApi.refreshPoiDB(callback);
    }

    /**
     * Single-argument overload keyed by Stats.Type alone, with no row, column or time range.
     */
    @Override
    @Nullable
    public Stats getStats(@NonNull Stats.Type type) {
        initIfNeeded();
        return mJedAIApi.getStats(type);
    }

    /**
     * The possibly null state comes straight from the delegate.
     */
    @Override
    @Nullable
    public State getCurrentState() {
        initIfNeeded();
        return mJedAIApi.getCurrentState();
    }

    /**
     * Calls Object.hashCode, since JedAI extends Object directly and declares no hashCode of its
     * own.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
