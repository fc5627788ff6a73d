/*
 * Resolves a point of interest for each visit event reported by the API by combining several
 * providers keyed by algorithm type, then hands the result to registered listeners. setup stores
 * the application context and API, getInstance builds the single instance from them, setServices
 * fills the provider map, and registerEvents adds listeners before start. start creates a handler
 * thread and subscribes to the API, so every event is posted there as a message and handled one at
 * a time. handleMessage calls processSmartPoi, which queries the WiFi, cell and matching
 * providers, may call the resolver service, and lets doPoiResolution choose a personal, resolver,
 * heuristic or event POI in that order. Home and office helpers read personal POIs through the
 * personal POI manager.
 */
package com.fenronor.jedai.core.smartpoi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.internal.StringCipherHelper;
import com.fenronor.jedai.core.internal.DeviceSystemTime;
import com.fenronor.jedai.core.internal.DatabaseProvider;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.internal.CirclePolygonFactory;
import com.fenronor.jedai.core.internal.SmartPoiProvider;
import com.fenronor.jedai.core.internal.ServiceInfo;
import com.fenronor.jedai.core.internal.ResolverPoiProvider;
import com.fenronor.jedai.core.internal.SqliteDatabaseProvider;
import com.fenronor.jedai.core.internal.ResolveDataInserter;
import com.fenronor.jedai.core.internal.SmartPoiProviderFactory;
import com.fenronor.jedai.core.internal.ResolveResult;
import com.fenronor.jedai.core.internal.ResolveRequest;
import com.fenronor.jedai.core.internal.LogFormatter;
import com.fenronor.jedai.core.internal.VisitEventUtil;
import com.fenronor.jedai.core.internal.ResolveRequestBody;
import com.fenronor.jedai.core.internal.RecordLogger;
import com.fenronor.jedai.core.internal.DefaultPersonalPoiManager;
import com.fenronor.jedai.core.internal.VisitPoiResolver;
import com.fenronor.jedai.core.internal.NearbyPoiProvider;
import com.fenronor.jedai.core.internal.CellPoiProvider;
import com.fenronor.jedai.core.internal.PoiMatchingProvider;
import com.fenronor.jedai.core.internal.WifiPoiProvider;
import com.fenronor.jedai.core.internal.PoiProviderTask;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.anagogpoiresolver.FenronorPoiResolveData;
import com.fenronor.jedai.core.smartpoi.personalpoi.PersonalPoiManager;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * This is a singleton class that aggregate all our smart POI services
 * and implement the orchestration of these service per polling.
 * Use the getInstance to get the JedAISmartPoi instance
 **/
public class JedAISmartPoi implements Handler.Callback {
    /**
     * Thresholds used by useHeuristics. The 25 and 50 values are compared with
     * SphericalUtil.computeDistanceBetweenMeters results, so they are metres there; the 15 value
     * is compared with getDistanceFromPointToPoi, which uses MeasurementUtil.
     */
    private static final double HEURISTICS_DISTANCE_1 = 15;
    private static final double HEURISTICS_DISTANCE_2 = 25;
    private static final double HEURISTICS_DISTANCE_3 = 50;

    /**
     * Limit on how many cell POIs may lie within 25 m before the second cell pass in useHeuristics
     * refuses to pick any of them; with 5 or more such POIs that pass selects nothing.
     */
    private static final int MAX_SURROUNDING_POIS = 5;
    private static final JedAILogger sLogger;
    private static final String DATA_THREAD = "data thread";
    /**
     * The only message code handleMessage acts on; any other code is returned as handled with no
     * work done.
     */
    private static final int MSG_NEW_VISIT_EVENT = 1;
    private static final int PERSONAL_POI_LIMIT = 10;
    private static final String FORCE_DISABLE_VISIT_REPORT = "ForceDisableVisitReport";

    // encoded string table and key used by decode()
    private static char[] sEncodedChars;
    /**
     * Mixed into every character by decode as index times this key; set together with the table by
     * loadEncodedChars.
     */
    private static long sCipherKey;

    static {
        // The table and key are filled before any static or instance code can reach decode,
        // because they are set in the first static initializer step.
        loadEncodedChars();
        sLogger = JedAILogger.getLogger(JedAISmartPoi.class.getName());
    }

    /**
     * Created lazily by the first getInstance call; the constructor reads sJedAIApi, so setup must
     * have run before that call or construction fails with a NullPointerException.
     */
    private static JedAISmartPoi sInstance = null;

    /**
     * Set by setup; when it is still null, handleMessage skips every event and start and stop skip
     * the API subscription.
     */
    private static JedAIApiInternal sJedAIApi;
    private static Context sAppContext;

    /**
     * One provider per algorithm type, filled by setServices; a second entry for the same type
     * replaces the first. processSmartPoi and useHeuristics treat a missing type as a disabled
     * provider.
     */
    private final Map<SmartPoiAlgorithmType, SmartPoiProvider> mSmartPoiProviders = new HashMap<>();
    /**
     * A HashSet, so registering the same listener twice keeps it once. Once the handler exists,
     * changes are posted to the data thread, the same thread that iterates the set in
     * deliverEventToSmartPoiListeners.
     */
    private final Set<JedAIEventListener> mJedAISmartPoiEventListeners = new HashSet<>();
    /**
     * Created by start and cleared by stop; while null, runOnDataThreadIfNeeded runs work on the
     * caller's thread.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Set by start or startForUnitTest and cleared by stop. registerEvents is allowed only while
     * false and unregisterEvents only while true.
     */
    private boolean mSmartPoiStarted = false;
    private final JedAIDatabaseHelper mJedAIDatabaseHelper;
    private final PersonalPoiManager mPersonalPoiManager;
    private final HomeOfficeClusterCalculator mHomeOfficeClusterCalculator;
    private final SystemTime mSystemTime;


    /**
     * Bridge from the API callback thread: each event becomes an MSG_NEW_VISIT_EVENT message whose
     * obj is the event, so all processing happens on the data thread in arrival order rather than
     * on the caller's thread.
     */
    private JedAIEventListener mJedAIEventListener = new JedAIEventListener() {
        @Override
        public void onEvent(JedAIEvent jedAIEvent) {
            Message.obtain(mHandler, MSG_NEW_VISIT_EVENT, jedAIEvent).sendToTarget();
        }
    };

    /**
     * Reads sJedAIApi for the database helper and personal POI manager, which is why setup has to
     * come before getInstance.
     */
    private JedAISmartPoi() {
        mJedAIDatabaseHelper = sJedAIApi.getJedAIDatabaseHelper();
        mPersonalPoiManager = new DefaultPersonalPoiManager(sJedAIApi);
        mHomeOfficeClusterCalculator = new HomeOfficeClusterCalculator();
        mSystemTime = new DeviceSystemTime();
    }

    /**
     * This sets up smart POI service with needed configuration
     */
    public static void setup(@NonNull Context context) {
        // The public entry requires the thread-safe API wrapper to exist already; when it is
        // absent, it throws IllegalStateException with a message taken from the encoded table.
        JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
        if (api == null) {
            throw new IllegalStateException(decode(0, '\0', 50).intern());
        }
        setup(context, api);
    }

    @VisibleForTesting
    public static void setupForUnitTests(@NonNull Context context, @NonNull JedAIApiInternal api) {
        setup(context, api);
    }

    private static void setup(@NonNull Context context, @NonNull JedAIApiInternal api) {
        // Only the application context is stored, so this static field does not hold on to a
        // shorter-lived context such as an Activity.
        sAppContext = context.getApplicationContext();
        sJedAIApi = api;
    }

    /**
     * Gets the instance of this singleton class
     * @return the Instance of this singleton class used to represent our Stand alone
     * smart POI service
     */
    public static JedAISmartPoi getInstance() {
        if (sInstance == null) {
            sInstance = new JedAISmartPoi();
        }

        return sInstance;
    }

    /**
     * Should be called during setup with a config containing all needed specifications
     * for the available services
     * @param config configuration for all our POI services
     */
    public void setServices(ServiceConfig config) {
        // Builds one provider per configured type through the factory and passes this instance to
        // each. It runs on the caller's thread while processSmartPoi reads the map on the data
        // thread, so it is meant to finish before start.
        for (Map.Entry<SmartPoiAlgorithmType,ServiceInfo> entry: config.getInfo().entrySet() ){
            SmartPoiAlgorithmType type = entry.getKey();
            ServiceInfo serviceInfo = entry.getValue();
            SmartPoiProvider provider = SmartPoiProviderFactory.create(sAppContext, sJedAIApi, serviceInfo, this, type);
            mSmartPoiProviders.put(type, provider);
        }
    }

    /**
     * Register as a listener to POI events
     * @param jedAIEventListener the call back to receive the POIs on each poll
     */
    public void registerEvents(JedAIEventListener jedAIEventListener) {
        // Listeners must be added before start; a call after start throws IllegalStateException.
        if (mSmartPoiStarted) {
            throw new IllegalStateException(decode(50, '\u16a5', 51).intern());
        }
        // Before start mHandler is null, so the listener is added at once on the calling thread.
        runOnDataThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                mJedAISmartPoiEventListeners.add(jedAIEventListener);
            }
        });
    }

    /**
     * Runs inline when there is no handler yet or the caller is already on the handler's looper.
     * Otherwise it posts, so the change takes effect only after messages already queued, such as
     * events being delivered.
     */
    private void runOnDataThreadIfNeeded(Runnable runnable) {
        if (mHandler == null || Looper.myLooper() == mHandler.getLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * Unregister from POI events
     * @param jedAIEventListener should be the call back listener that you used to register
     *                           with registerEvents method.
     */
    public void unregisterEvents(JedAIEventListener jedAIEventListener) {
        // Removing a listener is allowed only while started; before start or after stop this
        // throws IllegalStateException.
        if (!mSmartPoiStarted) {
            throw new IllegalStateException(decode(101, '\0', 52).intern());
        }
        runOnDataThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                mJedAISmartPoiEventListeners.remove(jedAIEventListener);
            }
        });
    }

    @VisibleForTesting
    public void startForUnitTest(Handler handler) {
        mHandler = handler;
        if (sJedAIApi != null) {
            EventConfig.Builder builder = new EventConfig.Builder();
            builder.onEventTypes(3L);
            sJedAIApi.registerEvents(mJedAIEventListener, builder.build());
            sJedAIApi.setInternal(new HashMap<String, Object>() {
                private static char[] sKeyChars;

                static {
                    sKeyChars = new char[]{};
                }

                {
                    put(decodeKey(new int[]{}, "", false).intern(), 1);
                }

                // decodes a key from the local table: offset, length, shift and rotation come from params
                private static String decodeKey(int[] params, String flagsText, boolean reverse) {
                    byte[] flags = flagsText != null ? flagsText.getBytes(StandardCharsets.ISO_8859_1) : null;
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] chars = new char[length];
                    System.arraycopy(sKeyChars, offset, chars, 0, length);
                    if (flags != null) {
                        char[] decoded = new char[length];
                        char previous = '\0';
                        for (int i = 0; i < length; i++) {
                            // Each output char is twice the input char, plus 1 when the flag byte
                            // is 1, minus the previous output. For example, chars {3,5} with flags
                            // {1,0} give 2*3+1-0 = 7, then 2*5-7 = 3.
                            if (flags[i] == 1) {
                                decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                            } else {
                                decoded[i] = (char) ((chars[i] << 1) - previous);
                            }
                            previous = decoded[i];
                        }
                        chars = decoded;
                    }
                    // Rotates left by rotation places. For example, "abcde" with rotation 2 copies
                    // "ab" to the last two slots and "cde" to the front, giving "cdeab".
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        System.arraycopy(copy, 0, chars, length - rotation, rotation);
                        System.arraycopy(copy, rotation, chars, 0, length - rotation);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        for (int i = 0; i < length; i++) {
                            reversed[i] = chars[length - i - 1];
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        for (int i = 0; i < length; i++) {
                            // Subtracts params[2], which is the same value as shift, from every
                            // char.
                            chars[i] -= params[2];
                        }
                    }
                    return new String(chars);
                }
            });
        }
        mSmartPoiStarted = true;
    }

    /**
     * Start the service. registerEvents should be called before the start method
     */
    public void start() {
        // The thread must be started before getLooper is used to build the Handler. Both exist
        // before the API subscription below, so the forwarding listener always has a handler to
        // post to.
        mHandlerThread = new HandlerThread(decode(153, '\u07df', 11).intern());
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);

        if (sJedAIApi != null) {
            EventConfig.Builder builder = new EventConfig.Builder();
            builder.onEventTypes(3L);
            sJedAIApi.registerEvents(mJedAIEventListener, builder.build());
            // Passes the API a map with one decoded key set to 1; stop passes the same key decoded
            // the same way with 0.
            sJedAIApi.setInternal(new HashMap<String, Object>() {
                private static long sLongKey;
                private static int sIntKey;
                private static char sCharKey;

                static {
                    sIntKey = 0;
                    sLongKey = 0L;
                    sCharKey = '\u4f9d';
                }

                {
                    put(decodeKey("", "", 823102188, '\0', "").intern(), 1);
                }

                // decodes source with a key stream derived from key and state
                private static String decodeKey(String source, String key, int offset, char mask, String state) {
                    // The encoded texts are empty in this build; an empty text decodes to itself.
                    if (source != null && source.isEmpty()) {
                        return source;
                    }
                    char[] stateChars = state != null ? state.toCharArray() : null;
                    char[] keyChars = key != null ? key.toCharArray() : null;
                    char[] sourceChars = source != null ? source.toCharArray() : null;
                    char[] keyCopy = keyChars.clone();
                    char[] stateCopy = stateChars.clone();
                    keyCopy[0] ^= mask;
                    stateCopy[2] += (char) offset;
                    int length = sourceChars.length;
                    char[] result = new char[length];
                    for (int i = 0; i < length; i++) {
                        StringCipherHelper.advance(keyCopy, stateCopy, i);
                        result[i] = (char) (int) (sourceChars[i] ^ keyCopy[(i + 3) % 4] ^ sLongKey ^ sIntKey ^ sCharKey);
                    }
                    return new String(result);
                }
            });
        }
        mSmartPoiStarted = true;
    }

    /**
     * Stop the services
     */
    public void stop() {
        // The API flag is set to 0 and the listener unregistered before the thread is quit, so no
        // new events are posted to a handler that is shutting down.
        if (sJedAIApi != null) {
            sJedAIApi.setInternal(new HashMap<String, Object>() {
                private static long sLongKey;
                private static int sIntKey;
                private static char sCharKey;

                static {
                    sIntKey = 0;
                    sLongKey = 0L;
                    sCharKey = '\u4f9d';
                }

                {
                    put(decodeKey("", "", 823102188, '\0', "").intern(), 0);
                }

                // decodes source with a key stream derived from key and state
                private static String decodeKey(String source, String key, int offset, char mask, String state) {
                    // The encoded texts are empty in this build; an empty text decodes to itself.
                    if (source != null && source.isEmpty()) {
                        return source;
                    }
                    char[] stateChars = state != null ? state.toCharArray() : null;
                    char[] keyChars = key != null ? key.toCharArray() : null;
                    char[] sourceChars = source != null ? source.toCharArray() : null;
                    char[] keyCopy = keyChars.clone();
                    char[] stateCopy = stateChars.clone();
                    keyCopy[0] ^= mask;
                    stateCopy[2] += (char) offset;
                    int length = sourceChars.length;
                    char[] result = new char[length];
                    for (int i = 0; i < length; i++) {
                        StringCipherHelper.advance(keyCopy, stateCopy, i);
                        result[i] = (char) (int) (sourceChars[i] ^ keyCopy[(i + 3) % 4] ^ sLongKey ^ sIntKey ^ sCharKey);
                    }
                    return new String(result);
                }
            });
            sJedAIApi.unregisterEvents(mJedAIEventListener);
        }
        if (mHandlerThread != null) {
            // quit stops the looper and drops messages still queued; join then waits for any
            // handleMessage already running to return.
            mHandlerThread.quit();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                // On interruption the trace is printed and the finally block still clears both
                // fields, so later calls behave as if never started.
                e.printStackTrace();
            } finally {
                mHandlerThread = null;
                mHandler = null;
            }
        }
        // Clearing the flag lets registerEvents work again and makes unregisterEvents throw until
        // the next start.
        mSmartPoiStarted = false;
    }

    @Override
    public synchronized boolean handleMessage(Message msg) {
        if (msg.what != MSG_NEW_VISIT_EVENT) {
            return true;
        }
        if (sJedAIApi == null) {
            return true;
        }
        VisitEvent event = (VisitEvent) msg.obj;
        Poi smartPoi = processSmartPoi(event);
        if (event.getType() == 1L) {
            // A type 1 event is only logged and delivered with isUpdated true; the API's
            // associated POI is not changed.
            sLogger.fine(LogFormatter.format(decode(164, '\uba13', 11).intern(), event));
            deliverEventToSmartPoiListeners(event, smartPoi, true);
            return true;
        }

        if (event.getType() == 2L) {
            // The cluster flag is passed as true only when the chosen POI came from the
            // Algorithm_4 provider; a null POI is still written back to the API with false.
            boolean updateCluster = smartPoi != null && smartPoi.getAlgorithmType() == SmartPoiAlgorithmType.Algorithm_4.getAlgorithmTypeId();
            sJedAIApi.updateAssociatedPoi(event.getVisitId(), smartPoi, updateCluster);
            deliverEventToSmartPoiListeners(event, smartPoi, false);
            return true;
        }

        return true;
    }

    @Nullable
    private Poi processSmartPoi(@NonNull VisitEvent event) {
        Point visitLocation;
        if ((visitLocation = event.getLocation()) == null) {
            sLogger.warning(decode(175, '\u77a4', 53).intern());
            return null;
        }

        boolean isWiFiEnabled = false;
        boolean isCellPoiEnabled = false;
        boolean isPoiMatchingEnabled = false;
        // A provider counts as enabled only if its type is present in the map and it reports
        // isEnabled; any missing type stays false.
        if (mSmartPoiProviders.containsKey(SmartPoiAlgorithmType.Algorithm_7)) {
            isWiFiEnabled = mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_7).isEnabled();
        }
        if (mSmartPoiProviders.containsKey(SmartPoiAlgorithmType.Algorithm_6)) {
            isCellPoiEnabled = mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_6).isEnabled();
        }
        if (mSmartPoiProviders.containsKey(SmartPoiAlgorithmType.Algorithm_11)) {
            isPoiMatchingEnabled = mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_11).isEnabled();
        }

        List<PoiProviderTask> tasks = new ArrayList<>();
        Map<Future<List<Poi>>, PoiProviderTask> valueFutureMap = new HashMap<>();

        if (isWiFiEnabled) {
            // Each cast needs the factory to have stored that concrete class for the type; any
            // other class fails here with ClassCastException.
            WifiPoiProvider wifiPoiProvider = (WifiPoiProvider) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_7);
            tasks.add(new PoiProviderTask(wifiPoiProvider));
        }

        if (isCellPoiEnabled) {
            CellPoiProvider cellPoiProvider = (CellPoiProvider) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_6);
            tasks.add(new PoiProviderTask(cellPoiProvider));
        }

        if (isPoiMatchingEnabled) {
            PoiMatchingProvider poiMatchingProvider = (PoiMatchingProvider) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_11);
            tasks.add(new PoiProviderTask(poiMatchingProvider));
        }

        // Each task is submitted to its own executor before any result is awaited, so the
        // providers can run while the data thread waits on the futures below.
        for (PoiProviderTask t : tasks) {
            sLogger.finest(decode(228, '\0', 34).intern(), t );
            Future<List<Poi>> future = t.executor.submit(new PoiProviderTask.PoiProviderCallable(t, visitLocation));
            valueFutureMap.put(future, t);
        }

        List<Poi> wiFiPoiResults = new ArrayList<>();
        List<Poi> cellPoiPoiResults = new ArrayList<>();
        List<Poi> poiMatchingPoiResults = new ArrayList<>();
        List<Poi> nearyByPoiPoiResults = new ArrayList<>();


        // The map is a HashMap, so the futures are awaited in no fixed order; results are sorted
        // by provider type into separate lists, which makes the order irrelevant.
        for (Map.Entry<Future<List<Poi>>, PoiProviderTask> futurePoiProviderTaskEntry : valueFutureMap.entrySet()) {
            PoiProviderTask task = futurePoiProviderTaskEntry.getValue();
            try {
                // get blocks the data thread with no timeout until that provider finishes, so a
                // slow provider delays every later event.
                List<Poi> result = futurePoiProviderTaskEntry.getKey().get();
                //based on task extracting certain list of POIs
                SmartPoiProvider provider = task.provider;

                if (SmartPoiAlgorithmType.Algorithm_7.equals(provider.algorithmType)) {
                    wiFiPoiResults.addAll(result);
                } else if (SmartPoiAlgorithmType.Algorithm_6.equals(provider.algorithmType)) {
                    cellPoiPoiResults.addAll(result);
                } else if (SmartPoiAlgorithmType.Algorithm_11.equals(provider.algorithmType)) {
                    poiMatchingPoiResults.addAll(result);
                }
                sLogger.finest(decode(262, '\0', 36).intern(), task );

            } catch (InterruptedException e) {
                sLogger.error(e.getMessage(), decode(298, '\0', 61).intern(), task);
            } catch (ExecutionException e) {
                sLogger.error(e.getMessage(), decode(359, '\0', 47).intern(), task);
            }
        }

        boolean isServiceEnabled = false;
        // The resolver service is Algorithm_12; it runs only when that provider is present and
        // enabled, after the other providers' results are collected.
        if (mSmartPoiProviders.containsKey(SmartPoiAlgorithmType.Algorithm_12)
                && mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_12).isEnabled()) {
            isServiceEnabled = true;
        }
        if (isServiceEnabled) {
            ResolverPoiProvider resolverPoiProvider = (ResolverPoiProvider) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_12);

            long startTime = VisitEventUtil.getStartTime(sJedAIApi, event);
            long endTime = VisitEventUtil.getEndTime(event);
            Point home = getHomeLocation();
            List<Point> workLocationPoints = getWorkLocationPoints();
            DeviceSystemTime systemTime = new DeviceSystemTime();

            boolean flag = resolverPoiProvider.settings.readFlag(resolverPoiProvider.context);
            String primaryValue = resolverPoiProvider.settings.readPrimaryValue(resolverPoiProvider.context);
            String secondaryValue = resolverPoiProvider.settings.readSecondaryValue(resolverPoiProvider.context);
            // The request combines the event, the provider's stored flag and two stored values,
            // the current device time, and the visit's start and end times.
            ResolveRequest visitRequest = new ResolveRequest(event, flag, systemTime, startTime, endTime, primaryValue, secondaryValue);

            // records stored for the visit location; stays empty without a database or a location
            List locationRecords = new ArrayList<>();
            // A missing database, a missing location and an id below 1 all leave the records empty
            // and only log a warning; the request is still sent.
            if (resolverPoiProvider.jedAIApi.getJedAIDb() != null) {
                if (event.getLocation() != null) {
                    long locationId = resolverPoiProvider.findLocationId(event.getLocation().getLatitude(),
                            event.getLocation().getLongitude());
                    if (locationId < 1L) {
                        ResolverPoiProvider.sLogger.warning(ResolverPoiProvider.decode(214, '\ub46a', 69).intern(), event.getLocation());
                    } else {
                        locationRecords = resolverPoiProvider.getLocationRecords(locationId);
                    }
                } else {
                    ResolverPoiProvider.sLogger.warning(ResolverPoiProvider.decode(159, '\ua40b', 55).intern());
                }
            } else {
                ResolverPoiProvider.sLogger.warning(ResolverPoiProvider.decode(159, '\ua40b', 55).intern());
            }

            // The result part of the body is built with true only for type 1 events.
            ResolveResult resolveResult = resolverPoiProvider.buildResolveResult(event.getType() == 1L);
            List recentRecords = resolverPoiProvider.getRecentRecords(startTime);
            List previousRecords = resolverPoiProvider.getPreviousRecords(startTime);
            String uniqueUserId = resolverPoiProvider.internalApi.getReportIDCreator().getUniqueUserId();
            // home is null when there is no home POI and the work list is null when there are no
            // offices, as returned by the helpers below.
            ResolveRequestBody body = new ResolveRequestBody(ResolverPoiProvider.decode(152, '\0', 7).intern(),
                    resolverPoiProvider.clientName, resolverPoiProvider.clientVersion, uniqueUserId, home,
                    workLocationPoints, visitRequest, locationRecords, resolveResult, recentRecords, previousRecords);

            String request = resolverPoiProvider.serialize(body.getRequest());
            // Saving happens only for two package names from the encoded table. The text saved as
            // the response is the serialized request plus metadata, built before fetchJson is
            // called.
            if (shouldSaveRequestAndResponse()) {
                String reponse = getReponseWithMetaData(request, body, resolverPoiProvider);
                long lResult = saveLastRquestAndResponseResponse(event.getTimestamp(), body.getRequest(), reponse);
                if (lResult < 1) {
                    // Reading the location here is safe because processSmartPoi already returned
                    // when it was null.
                    sLogger.error(decode(406, '\uf3fc', 80).intern(), event.getTimestamp(), event.getLocation().getLatitude(), event.getLocation().getLongitude());
                }
            }
            // fetchJson runs synchronously on the data thread. The parsed POIs become the nearby
            // list, whose first element outranks the heuristics in doPoiResolution.
            List<Poi> fenronorPoiResults = resolverPoiProvider.parseResponse(resolverPoiProvider.fetchJson(request));
            nearyByPoiPoiResults.addAll(fenronorPoiResults);

        }

        return doPoiResolution(event, cellPoiPoiResults, wiFiPoiResults, poiMatchingPoiResults, nearyByPoiPoiResults);
    }

    private boolean shouldSaveRequestAndResponse(){
        // True only when the app's package name equals one of two strings read from the encoded
        // table; any other package returns false.
        if (sAppContext.getPackageName().equals(decode(486, '\0', 26).intern())) {
            return true;
        }
        if (sAppContext.getPackageName().equals(decode(512, '\ub5cf', 31).intern())) {
            return true;
        }
        return false;
    }

    /**
     * Builds four label and value pairs, each followed by the same separator from the encoded
     * table: the request id, the app version, the provider name and the text passed in as reponse.
     */
    private String getReponseWithMetaData(String reponse, ResolveRequestBody body, ResolverPoiProvider resolverPoiProvider) {
        StringBuilder builder = new StringBuilder();
        builder.append(decode(543, '\0', 17).intern()).append(String.valueOf(body.request.getId()));
        builder.append(decode(560, '\u9bb1', 1).intern());
        builder.append(decode(561, '\u3499', 12).intern()).append(body.appVersion);
        builder.append(decode(560, '\u9bb1', 1).intern());
        builder.append(decode(573, '\u0fca', 6).intern()).append(resolverPoiProvider.providerName);
        builder.append(decode(560, '\u9bb1', 1).intern());
        builder.append(decode(579, '\uda90', 15).intern()).append(reponse);
        builder.append(decode(560, '\u9bb1', 1).intern());
        return builder.toString();
    }

    private long saveLastRquestAndResponseResponse(long timestamp, String request, String response) {
        //using this casting we can extract whatever exist underneath
        SQLiteDatabase db = ((DatabaseProvider) new SqliteDatabaseProvider(sAppContext)).getDatabase();
        if (db == null) {
            sLogger.warning(decode(594, '\0', 22).intern(), decode(616, '\0', 27).intern());
            // Returns -1 when no database is available, which the caller treats as failure along
            // with any inserter result below 1.
            return -1;
        }
        FenronorPoiResolveData data = new FenronorPoiResolveData(timestamp, request, response);

        return ResolveDataInserter.insert(db, data);

    }

    @Nullable
    private Point getHomeLocation() {
        Poi home;
        if ((home = getHome()) == null) {
            return null;
        }
        return new Point(home.getLatitude(), home.getLongitude());
    }

    @Nullable
    private List<Point> getWorkLocationPoints() {
        List<Poi> office = getAllOffices();
        List<Point> workLocations = new ArrayList<>();
        for (Poi poi : office) {
            workLocations.add(new Point(poi.getLatitude(), poi.getLongitude()));
        }
        if (workLocations.size() == 0) {
            return null;
        }
        return workLocations;
    }

    /**
     * Chooses one POI in a fixed priority order and logs all candidate lists whatever the outcome;
     * the result may still be null when every source is empty.
     */
    private Poi doPoiResolution(@NonNull VisitEvent event, @NonNull List<Poi> cellPoiPoiResults,
                                @NonNull List<Poi> wiFiPoiResults, @NonNull List<Poi> poiMatchingPoiResults,
                                @NonNull List<Poi> nearyByPoiPoiResults) {

        Poi poi;
        // The order is automatic personal POI (Algorithm_4), manual personal POI (Algorithm_3),
        // first resolver result, heuristics, then the POI already on the event.
        poi = getPersonalAutomaticPoi(event);
        if (poi == null) {
            poi = getPersonalManualPoi(event);
        }

        if (poi == null) {
            if (!nearyByPoiPoiResults.isEmpty()) {
                    poi = nearyByPoiPoiResults.get(0);
            }
        }

        if (poi == null) {
            poi = useHeuristics(event, cellPoiPoiResults, wiFiPoiResults, poiMatchingPoiResults);
        }
        if (poi == null) {
            poi = event.getPoi();
        }
        // Home and work are looked up again here, so the personal POI queries run a second time
        // for each event that uses the resolver.
        addRecordToLog(event, poi, getHomeLocation(), getWorkLocationPoints(),
                wiFiPoiResults, cellPoiPoiResults, poiMatchingPoiResults, nearyByPoiPoiResults);
        return poi;
    }

    /**
     * Runs on the data thread and builds a separate SmartPoiVisitEvent for each listener; with no
     * listeners nothing is delivered or logged.
     */
    private void deliverEventToSmartPoiListeners(VisitEvent event, @Nullable Poi poi, boolean isUpdated) {
        for (JedAIEventListener clientListener : mJedAISmartPoiEventListeners) {
            clientListener.onEvent(new SmartPoiVisitEvent(event.getVisitId(), event.getTimestamp(), event.getLocation(), poi, isUpdated));
            String clientPoi = poi != null ? poi.toString() : decode(643, '\0', 16).intern();
            sLogger.fine(decode(659, '\u19be', 30).intern(), clientPoi);
        }
    }

    public PersonalPoiManager getPersonalPoiManager() {
        return mPersonalPoiManager;
    }

    @WorkerThread
    @Nullable
    public Poi getHome() {
        // Home is the first personal POI that getPrimary returns for a name read from the encoded
        // table.
        Poi poi = getPrimary(decode(689, '\u0aa1', 4).intern());
        return poi;
    }

    @WorkerThread
    @Nullable
    public HomeOfficeClusterCalculator.ClusterData calculateHomeCluster() {
        // The cluster is computed from the readable database as of the current device time.
        return mHomeOfficeClusterCalculator.getHomeClusterData(
                mJedAIDatabaseHelper.getReadableDatabaseSafe(),
                mSystemTime.currentTimeMillis());
    }

    @WorkerThread
    @Nullable
    public List<Location> getWorkLocations() {
        // Work locations come from the same cluster calculator, database and current time as the
        // home cluster.
        return mHomeOfficeClusterCalculator.getWorkLocations(
                    mJedAIDatabaseHelper.getReadableDatabaseSafe(),
                    mSystemTime.currentTimeMillis());
    }

    @WorkerThread
    public boolean isNearHome(@IntRange(from = 0) int radiusM, @NonNull Location location) {
        // False when there is no home. Location.distanceTo gives metres and the bound is
        // inclusive, so radius 100 with a distance of exactly 100.0 returns true.
        final Poi homePoi = getHome();
        if (homePoi == null) {
            return false;
        }
        // The empty provider name is used only because Location needs one; the object serves as a
        // holder for coordinates.
        Location homeLocation = new Location("");
        homeLocation.setLatitude(homePoi.getLatitude());
        homeLocation.setLongitude(homePoi.getLongitude());
        if (location.distanceTo(homeLocation) <= radiusM) {
            return true;
        } else {
            return false;
        }
    }

    @WorkerThread
    @Nullable
    public Poi getPrimaryOffice() {
        // Uses the same lookup as getHome but with a different name read from the encoded table.
        Poi poi = getPrimary(decode(693, '\0', 4).intern());
        return poi;
    }

    @WorkerThread
    @NonNull
    public List<Poi> getAllOffices() {
        // Uses the same query text as getPrimary but a fixed first argument and its own sort
        // order. A null list from the manager becomes an empty list, so this never returns null.
        String query = decode(697, '\u0321', 32).intern();
        String[] args = new String[2];
        args[0] = decode(729, '\0', 5).intern();
        args[1] = "";

        String sortOrder = decode(734, '\0', 3).intern();
        List<Poi> personalPois = mPersonalPoiManager.getPersonalPoiList(query, args, sortOrder, null);
        if (personalPois == null) {
            return new ArrayList<>();
        }
        return personalPois;
    }

    @WorkerThread
    public boolean isNearAnyOffice(@IntRange(from = 0) int radiusM, @NonNull Location location) {
        List<Poi> offices = getAllOffices();
        if (offices.isEmpty()) {
            return false;
        }
        Location officeLocation;
        for (Poi officePoi : offices) {
            officeLocation = new Location("");
            officeLocation.setLatitude(officePoi.getLatitude());
            officeLocation.setLongitude(officePoi.getLongitude());
            if (location.distanceTo(officeLocation) <= radiusM) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private Poi getPrimary(String name) {
        String query = decode(697, '\u0321', 32).intern();

        String[] args = new String[2];
        args[0] = name + decode(737, '\0', 1).intern();
        args[1] = "";
        String sortOrder = decode(738, '\0', 8).intern();

        List<Poi> personalPois = mPersonalPoiManager.getPersonalPoiList(query, args, sortOrder, "");
        if (personalPois != null && !personalPois.isEmpty()) {
            return personalPois.get(0);
        }
        return null;
    }

    /**
     * Formats eight records in a fixed order (event, chosen POI, home, work, cell, WiFi, matching,
     * nearby) and logs them in one call; the WiFi list uses formatListAlt while the others use
     * formatList.
     */
    private void addRecordToLog(@NonNull VisitEvent event, Poi poi, Point home, List<Point> work,
                                @NonNull List<Poi> wiFiPoiResults, @NonNull List<Poi> cellPoiPoiResults,
                                @NonNull List<Poi> poiMatchingPoiResults, @NonNull List<Poi> nearyByPoiPoiResults) {
        String eventRecord = LogFormatter.format(decode(746, '\u6fe0', 11).intern(), event);
        String poiRecord = LogFormatter.format(decode(757, '\u5c3c', 17).intern(), poi, event);
        String homeRecord = LogFormatter.format(decode(774, '\0', 12).intern(), home);
        String workRecord = LogFormatter.format(decode(786, '\0', 13).intern(), work);
        String cellRecord = LogFormatter.formatList(decode(799, '\0', 15).intern(), cellPoiPoiResults, event);
        String wiFiRecord = LogFormatter.formatListAlt(decode(814, '\0', 9).intern(), wiFiPoiResults, event);
        String poiMatchingRecord = LogFormatter.formatList(decode(823, '\0', 16).intern(), poiMatchingPoiResults, event);
        String nearyByRecord = LogFormatter.formatList(decode(839, '\0', 12).intern(), nearyByPoiPoiResults, event);
        List<String> stringList = Arrays.asList(eventRecord, poiRecord, homeRecord, workRecord,
                cellRecord, wiFiRecord, poiMatchingRecord, nearyByRecord);
        RecordLogger recordLogger = RecordLogger.getInstance();
        decode(851, '\0', 17).intern();
        recordLogger.log(stringList);
    }

    @Nullable
    private Poi getPersonalManualPoi(@NonNull JedAIEvent event) {
        Poi smart_poi = null;
        final NearbyPoiProvider nearbyPoiProvider = (NearbyPoiProvider) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_3);
        if (nearbyPoiProvider != null) {
                List<Poi> pois = event.getLocation() == null ? new ArrayList<Poi>() :
                        nearbyPoiProvider.fetch(NearbyPoiProvider.buildQuery(nearbyPoiProvider.buildKey(event.getLocation()),
                                event.getLocation()));

                if (pois.size() > 0) {
                        smart_poi = pois.get(0);
                }
        }
        return smart_poi;
    }

    @Nullable
    private Poi getPersonalAutomaticPoi(@NonNull JedAIEvent event) {
        Poi smart_poi = null;
        final VisitPoiResolver visitPoiResolver = (VisitPoiResolver) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_4);
        if (visitPoiResolver != null) {
                List<Poi> pois = new ArrayList<>();
                if (event.getLocation() != null) {
                        // For a type 2 event the resolver is reset before resolving.
                        if (((VisitEvent) event).getType() == 2L) {
                                visitPoiResolver.reset();
                        }
                        // The resolver is queried twice with two mode names from its encoded
                        // table; the first result is preferred and the second is used only when
                        // the first is null.
                        Poi vPoi = visitPoiResolver.resolve((VisitEvent) event, VisitPoiResolver.decode(12, '\u516a', 4).intern());
                        Poi clPoi = visitPoiResolver.resolve((VisitEvent) event, VisitPoiResolver.decode(16, '\0', 4).intern());
                        if (vPoi != null) {
                                pois.add(vPoi);
                        } else if (clPoi != null) {
                                pois.add(clPoi);
                        }
                }
                final VisitEvent visitEvent = (VisitEvent) event;
                String logMessage = String.format(Locale.ENGLISH, decode(868, '\0', 54).intern(), visitEvent.getVisitId());
                if (visitEvent.getLocation() != null)
                        logMessage += String.format(Locale.ENGLISH, decode(922, '\0', 16).intern(), visitEvent.getLocation().toString());

                if (pois.size() > 0) {
                        smart_poi = pois.get(0);
                        logMessage += String.format(Locale.ENGLISH, decode(938, '\ue772', 15).intern(), pois.toString());
                } else logMessage += decode(953, '\u2b3e', 21).intern();
                sLogger.fine(logMessage);
        }
        return smart_poi;
    }

    @Nullable
    private Poi useHeuristics(@NonNull VisitEvent event, @NonNull List<Poi> cellPoiPoiResults,
                              @NonNull List<Poi> wiFiPoiResults, @NonNull List<Poi> poiMatchingPoiResults) {
        if (event.getLocation() == null) {
            sLogger.warning(decode(974, '\0', 49).intern());
            return null;
        }
        final double lat = event.getLocation().getLatitude();
        final double lon = event.getLocation().getLongitude();

        final Point eventPoint = new Point(lat, lon);
        Poi bestPoi = null;
        Poi closestPoi = null;

        final Poi currentPoi = event.getPoi();
        if (currentPoi != null) {
            // Returning null here makes doPoiResolution fall back to the event's own POI, so an
            // existing POI from those algorithms is kept.
            if ( ((currentPoi.getAlgorithmType() == 3 || currentPoi.getAlgorithmType() == 2) || currentPoi.getAlgorithmType() == 3)
                    || currentPoi.getAlgorithmType() == 4){
                sLogger.info(decode(1023, '\0', 26).intern() + currentPoi.getName());
                return null;
            }
        }

        long startTime = VisitEventUtil.getStartTime(sJedAIApi, event);
        long endTime = VisitEventUtil.getEndTime(event);
        double distanceToBestPoi = Double.MAX_VALUE;
        int distancePoiCount = 0;

        // Only WiFi POIs with size index 10 are tested. A POI without a polygon gets a circle
        // built around its centre, and the first polygon containing the event point is chosen.
        for (Poi poi : wiFiPoiResults) {
            if (poi.getPoiSizeIndex() == 10) {
                Polygon polygon = poi.getPolygon();
                if (polygon == null) {
                    polygon = CirclePolygonFactory.circleAround(
                            new Point(
                                    poi.getLatitude(),
                                    poi.getLongitude()));
                }
                if (polygon.contains(eventPoint)) {
                    bestPoi = poi;
                    // the first containing POI wins
                    break;
                }
            }
        }


        // Matching is tried only when nothing was found so far and the Algorithm_11 provider is
        // present and enabled.
        SmartPoiProvider task = mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_11);
        if (bestPoi == null && task != null) {
            if (task.isEnabled()) {
                Poi p = PoiMatchingProvider.match(poiMatchingPoiResults, event);
                if (p != null) {
                    bestPoi = p;
                }
            }
        }

        // One pass finds the closest cell POI and counts those closer than 25 m. For example,
        // distances 10, 20 and 40 give a count of 2 and the 10 m POI as closest.
        for (Poi poi : cellPoiPoiResults) {
            double distanceTo = SphericalUtil.computeDistanceBetweenMeters(new Point(poi.getLatitude(), poi.getLongitude()), eventPoint);

            if (distanceTo < HEURISTICS_DISTANCE_2) {
                distancePoiCount++;
            }
            if (distanceTo < distanceToBestPoi) {
                closestPoi = poi;
                distanceToBestPoi = distanceTo;
            }
        }

        // The closest cell POI is accepted only within 50 m, with fewer than two POIs under 25 m,
        // and when its raw type fits the visit times. In the 10/20/40 example the count of 2
        // blocks this step.
        if (bestPoi == null && closestPoi != null && SphericalUtil.computeDistanceBetweenMeters(new Point(closestPoi.getLatitude(), closestPoi.getLongitude()), eventPoint) <= HEURISTICS_DISTANCE_3
                && distancePoiCount < 2) {
            if (selectByVisitTime(closestPoi, startTime, endTime)) {
                bestPoi = closestPoi;
            }
        }

        // Otherwise the first cell POI within 25 m that fits the visit times wins, as long as
        // fewer than five lie under 25 m. In the 10/20/40 example both near POIs are candidates in
        // list order.
        if (bestPoi == null) {
            for (Poi poi : cellPoiPoiResults) {
                if (SphericalUtil.computeDistanceBetweenMeters(new Point(poi.getLatitude(), poi.getLongitude()), eventPoint) <= HEURISTICS_DISTANCE_2
                        && distancePoiCount < MAX_SURROUNDING_POIS && selectByVisitTime(poi, startTime, endTime)) {
                    bestPoi = poi;
                }
                if (bestPoi != null) break;
            }
        }

        if (bestPoi == null) {
            for (Poi poi : wiFiPoiResults) {
                getDistanceFromPointToPoi(eventPoint, poi);
            }
        }

        Poi bestPoi2 = null;

        // WiFi polygons containing the event point are scanned, skipping empty names and names or
        // raw types matching the excluded strings. The first match becomes bestPoi2 and later
        // matches are appended to its name and raw type, which changes that POI object in the
        // result list.
        if (bestPoi == null) {
            for (Poi poi : wiFiPoiResults) {
                if (MeasurementUtil.getIsInsidePoly(poi.getPolygon(), eventPoint)) {
                    if (poi.getName().equals(decode(1049, '\0', 4).intern()) || poi.getName().isEmpty()
                            || poi.getRawType().contains(decode(1053, '\0', 8).intern())) {
                        continue;
                    }
                    if (bestPoi2 == null) {
                        bestPoi2 = poi;
                    }
                    else {
                        bestPoi2.addSuffixToName(poi.getName());
                        bestPoi2.addSuffixToRawType(poi.getRawType());
                    }
                }

            }
            // When no polygon contains the point, the nearest qualifying WiFi POI closer than 15
            // with a positive polygon area is used, with the same name and type exclusions.
            if (bestPoi2 == null) {
                for (Poi poi : wiFiPoiResults) {
                    if (getDistanceFromPointToPoi(eventPoint, poi) < HEURISTICS_DISTANCE_1 && MeasurementUtil.getAreaOfPoly(poi.getPolygon()) > 0
                            && !poi.getName().equals(decode(1049, '\0', 4).intern()) && !poi.getName().isEmpty()
                            && !poi.getRawType().contains(decode(1053, '\0', 8).intern())) {

                        if ((bestPoi2 == null) || (getDistanceFromPointToPoi(eventPoint, bestPoi2) > getDistanceFromPointToPoi(eventPoint, poi))) {
                            bestPoi2 = poi;
                        }
                    }
                }
            }
            // bestPoi is null inside this block, so any bestPoi2 found becomes the result.
            if ((bestPoi2 != null) && !bestPoi2.equals(bestPoi)) {
                if (bestPoi == null) {
                    bestPoi = bestPoi2;
                }
                else if (!MeasurementUtil.getIsInsidePoly(bestPoi.getPolygon(), eventPoint)) {
                    bestPoi.addPrefixToName(bestPoi2.getName());
                    bestPoi.addSuffixToRawType(bestPoi2.getRawType());
                }
            }
        }
        return bestPoi;
    }

    /**
     * Measures to the polygon when the POI has one, and to its centre point otherwise.
     */
    private double getDistanceFromPointToPoi(Point eventPoint, Poi poi) {
        if (poi.getPolygon() != null) {
            return MeasurementUtil.getDistanceFromPoly(poi.getPolygon(), eventPoint);
        }
        else {
            return MeasurementUtil.getDistance(new Point(poi.getLatitude(), poi.getLongitude()), eventPoint);
        }
    }

    /**
     * Hours come from the default Calendar time zone and duration is in whole minutes after
     * integer division. Each rule checks a raw-type substring from the encoded table and the first
     * rule that fits returns true; for example, 12:10 to 12:50 gives startHour 12 and duration 40,
     * which fits the first window (10 to 13, 15 to 120 minutes).
     */
    private boolean selectByVisitTime(Poi poi, long startTime, long endTime) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTime);
        endCalendar.setTimeInMillis(endTime);
        final int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        final int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        final long duration = (endTime - startTime) / 1000 / 60;

        if (poi != null && poi.getRawType().contains(decode(1061, '\0', 10).intern())) {
            if (startHour >= 10 && startHour <= 13 && duration > 15 && duration < 120) {
                return true;
            }
            if (startHour >= 18 && startHour <= 21 && duration > 30 && duration < 180) {
                return true;
            }
        }

        if (poi != null && (poi.getRawType().contains(decode(1071, '\u4fa5', 6).intern()))) {
            if (startHour >= 7 && startHour <= 8 && duration < 30) {
                return true;
            }
            boolean test = false;
            if (startHour >= 15 && startHour <= 17) {
                test = true;
            }
            if (test && duration < 90) {
                return true;
            }
        }

        if (poi != null && (poi.getRawType().contains(decode(1077, '\0', 7).intern()))) {
            boolean latenew;
            // && binds tighter than ||, so this is (start after 17 and end from 5 to 16) or (start
            // before 3 and end after 4) or longer than a day. For example, 23:00 to 07:00 is 480
            // minutes, which passes both this check and the 240 minute check below.
            if (startHour > 17 && (endHour > 4 && endHour < 17) || (startHour < 3 && endHour > 4) || duration > 1440) {
                latenew = true;
            } else {
                latenew = false;
            }
            if (latenew) {
                if (duration > 240) {
                    return true;
                }
            }
        }

        if (poi != null) {
            if (poi.getRawType().contains(decode(1084, '\uf408', 11).intern()) && startHour > 8 && endHour < 23 && duration < 180) {
                return true;
            }
        }
        if (poi != null && (poi.getRawType().contains(decode(1095, '\0', 13).intern()))) {
            if (duration < 30) {
                return true;
            }
        }
        if (poi != null && (poi.getRawType().contains(decode(1108, '\0', 11).intern())
                || poi.getRawType().contains(decode(1119, '\ub9b7', 11).intern())
                || poi.getRawType().contains(decode(1130, '\0', 7).intern())
                || poi.getRawType().contains(decode(1137, '\u8d06', 14).intern())
                || poi.getRawType().contains(decode(1151, '\0', 15).intern()))) {
            if (duration < 20) {
                return true;
            }
        }
        if (poi != null && poi.getRawType().contains(decode(1166, '\0', 10).intern()) && startHour > 20) {
            if ((endHour < 5 || endHour > 21) && duration < 240) {
                return true;
            }
        }
        if (poi != null && (poi.getRawType().contains(decode(1176, '\uc4c9', 3).intern()))) {
            if (startHour > 17 && (endHour < 3 || endHour > 18)) {
                if (duration < 180) {
                    return true;
                }
            }
        }
        if (poi != null && poi.getRawType().contains(decode(1179, '\uabd7', 8).intern())) {
            if (startHour > 7 && startHour < 22) {
                if (duration < 45) {
                    return true;
                }
            }

        }
        if (poi != null && poi.getRawType().contains(decode(1187, '\uc207', 8).intern())) {
            if (duration < 30) {
                return true;
            }
        }
        if (poi != null && poi.getRawType().contains(decode(1195, '\0', 13).intern())) {
            if (duration > 60 && duration < 240) {
                return true;
            }
        }
        if (poi != null && poi.getRawType().contains(decode(1208, '\u8c8d', 6).intern())) {
            if (startHour > 7) {
                if (startHour < 20) {
                    if (duration < 90) {
                        return true;
                    }
                }
            }
        }
        if (poi != null && poi.getRawType().contains(decode(1214, '\0', 7).intern())) {
            if (startHour > 7 && startHour < 20 && duration < 90) {
                return true;
            }
        }
        if (poi != null && poi.getRawType().contains(decode(1221, '\u2453', 5).intern())) {
            if (startHour > 7 && startHour < 20 && duration < 90) {
                return true;
            }
        }
        return false;
    }

    public Set<String> getAllJedAITypes() {
        // Returns the mapping's own key set rather than a copy.
        return JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.keySet();
    }

    // reads an encoded string from the table at the given offset
    private static String decode(int offset, char key, int length) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (sEncodedChars.length == 0) {
            return "";
        }
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (sEncodedChars[offset + i] ^ i * sCipherKey ^ key);
        }
        return new String(chars);
    }

    static void loadEncodedChars() {
        sCipherKey = -2206607056813505491L;
        // The bytes are read as big-endian chars, two bytes per char, so an odd trailing byte is
        // dropped; the copy is capped at 1226 chars.
        CharBuffer encoded = ByteBuffer.wrap(""
                .getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer();
        char[] chars = new char[Math.min(1226, encoded.remaining())];
        encoded.get(chars, 0, chars.length);
        sEncodedChars = chars;
    }
}
