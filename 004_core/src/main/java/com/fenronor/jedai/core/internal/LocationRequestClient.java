/*
 * Exposes location, intent, package, attribution and point subscriptions as a synchronous API by
 * running every operation on the thread behind the injected "manager" handler. Each public method
 * ends in runAndAwait, which wraps a call to one of the lazily created registries in a FutureTask,
 * posts it to backgroundHandler and blocks the caller until the boolean result is ready. Most
 * registries are reached through a request/remove pair built the same way, and several convenience
 * overloads only fill in default intervals, distances or modes before delegating. A failure inside
 * a registry call is logged and reported through the component, and the caller gets false. A small
 * static decoder, set up when the class loads, builds the text of that log message.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;
import android.view.KeyEvent;

import com.fenronor.jedai.core.logger.JedAILogger;

import dagger.Lazy;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Stateless apart from injected collaborators; all mutable subscription state lives in the
 * registries it delegates to.
 */
public class LocationRequestClient implements LocationApi {
    private static final JedAILogger LOGGER = JedAILogger.getLogger(LocationRequestClient.class.getName());
    /**
     * Decoder state shared by all instances, filled by initDecoder from the static block and read
     * only by decode.
     */
    private static char[] decodeTable;
    private static int decodeOffset;
    private static boolean decodeFromChars;
    private static boolean decodeFromBytes;

    static {
        // Runs once at class initialization, so the decoder state is set before any instance can
        // reach decode from runAndAwait.
        initDecoder();
    }

    /**
     * Used only as the default delivery handler for the two-argument and four-argument
     * requestLocationUpdates overloads.
     */
    @Inject
    @Named("main")
    Handler mainHandler;
    /**
     * Every registry call runs on this handler's thread, which serializes access to the
     * registries. Callers must not invoke the public methods from this thread: future.get() would
     * block the very looper that has to run the posted task.
     */
    @Inject
    @Named("manager")
    Handler backgroundHandler;
    /**
     * Dagger Lazy defers building each registry until the first get(), and get() is only called
     * inside the posted callables, so construction happens on the background thread.
     */
    @Inject
    Lazy<PointRequester> pointRequester;
    @Inject
    Lazy<AttributionRequester> attributionRequester;
    @Inject
    Lazy<IntentListenerRegistry> lifecycleFragment;
    @Inject
    Lazy<ServicePackageRegistry> servicePackageRegistry;
    @Inject
    Lazy<ListenerChecker> listenerChecker;
    @Inject
    Lazy<LocationListenerHolder> listenerHolder;
    @Inject
    Lazy<ListenerRegistrar> listenerRegistrar;
    @Inject
    Lazy<ListenerKeyRegistry> listenerKeys;
    @Inject
    Lazy<CallbackRegistry> callbackRegistry;
    @Inject
    Lazy<CallbackProvider> callbackProvider;
    @Inject
    Lazy<ListenerClearer> listenerClearer;
    @Inject
    Lazy<ListenerNotifier> listenerNotifier;
    @Inject
    Lazy<ExceptionProvider> exceptionProvider;
    @Inject
    Lazy<SensorExceptionMapper> sensorExceptionMapper;
    @Inject
    Lazy<LocationUpdatesManager> lifecycleActivity;
    /**
     * Kept only to report exceptions that escape a registry call.
     */
    private final JedAIApiComponent component;

    @Inject
    public LocationRequestClient(JedAIApiComponent component) {
        this.component = component;
    }

    /**
     * Utility method to execute a {@link Callable} on the manager thread and wait synchronously
     * for it to return a result
     */
    private boolean runAndAwait(Callable<Boolean> code) {
        // The FutureTask captures either the callable's return value or the exception it throws,
        // so the outcome can be handed back across threads.
        FutureTask<Boolean> future = new FutureTask<>(code);
        backgroundHandler.post(new Runnable() {
            @Override
            public final void run() {
                future.run();
            }
        });
        try {
            // Blocks until the task has run. An exception thrown by the registry surfaces here
            // wrapped in ExecutionException, and an interrupt while waiting lands in the same
            // catch.
            return future.get();
        } catch (Exception ex) {
            // The message is produced by decode with a shift computed at runtime. Only the bytes
            // argument is supplied, which is the branch decode tries first.
            LOGGER.error(decode(127 - KeyEvent.getDeadChar(0, 0), null, null, "").intern());
            component.reportError(ex, ErrorCategory.LOCATION.code);
            // Callers cannot tell this failure apart from a registry that itself returned false.
            return false;
        }
    }

    @Override
    public final boolean requestLocationUpdates(final LocationListener listener, final long minTime, RequestMode mode) {
        // The raw Callable is passed where Callable<Boolean> is expected, so the registry's
        // boolean is boxed and returned as Object, then unboxed by runAndAwait's return.
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                // UpdateParameters takes distance first and time second; this path always passes a
                // distance of 0.
                return LocationRequestClient.this.lifecycleActivity.get().requestUpdates(listener, new UpdateParameters(0.0F, minTime), mode);
            }
        });
    }

    @Override
    public final boolean removeLocationUpdates(final LocationListener listener) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.lifecycleActivity.get().removeUpdates(listener);
            }
        });
    }

    @Override
    public final boolean requestLocationUpdates(LocationListener listener) {
        // Defaults are a 1000 ms interval, 0 distance and DEFAULT mode. Through the overload
        // below, delivery then goes to mainHandler.
        return requestLocationUpdates(listener, 1000L, 0.0f, RequestMode.DEFAULT);
    }

    @Override
    public final boolean requestLocationUpdates(LocationListener listener, long minTime, float minDistance, RequestMode mode) {
        // Chain for the short overload: requestLocationUpdates(listener) calls this, which calls
        // requestLocationUpdatesOnHandler with mainHandler as the delivery handler.
        return requestLocationUpdatesOnHandler(listener, minTime, minDistance, mode, mainHandler);
    }

    @Override
    public final boolean requestLocationUpdatesOnHandler(final LocationListener listener, final long minTime, final float minDistance, final RequestMode mode, final Handler handler) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                // The only registry call here that also receives the handler on which the listener
                // should be called.
                return LocationRequestClient.this.callbackRegistry.get().requestUpdates(handler, listener, new UpdateParameters(minDistance, minTime), mode);
            }
        });
    }

    @Override
    public final boolean registerCallback(final LocationListener listener) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                // Calls removeUpdates on callbackRegistry, the same registry that
                // requestLocationUpdatesOnHandler adds to.
                return LocationRequestClient.this.callbackRegistry.get().removeUpdates(listener);
            }
        });
    }

    @Override
    public final boolean requestDefaultLocationUpdates(LocationListener listener) {
        // Same defaults as requestLocationUpdates(listener), 1000 ms and 0 distance, but routed to
        // listenerKeys rather than callbackRegistry.
        return requestListenerKeyUpdates(listener, 1000L, 0.0f, RequestMode.DEFAULT);
    }

    @Override
    public final boolean requestListenerKeyUpdates(final LocationListener listener, final long minTime, final float minDistance, final RequestMode mode) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.listenerKeys.get().requestUpdates(listener, new UpdateParameters(minDistance, minTime), mode);
            }
        });
    }

    @Override
    public final boolean unregisterListener(final LocationListener listener) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.listenerKeys.get().removeUpdates(listener);
            }
        });
    }

    @Override
    public final boolean requestIntentUpdates(final IntentListener intentListener, final Set<String> actions) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                // The set of action strings is wrapped in an ActionFilter before it reaches the
                // registry.
                return LocationRequestClient.this.lifecycleFragment.get().requestUpdates(intentListener, new ActionFilter(actions));
            }
        });
    }

    @Override
    public final boolean registerIntentListener(final IntentListener intentListener) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                // Calls removeUpdates on lifecycleFragment, undoing requestIntentUpdates for this
                // listener.
                return LocationRequestClient.this.lifecycleFragment.get().removeUpdates(intentListener);
            }
        });
    }

    @Override
    public final boolean requestPackageUpdates(final ServicePackage servicePackage) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                // A fresh default RequestOptions is built for every call, so no options carry over
                // between requests.
                return LocationRequestClient.this.servicePackageRegistry.get().requestUpdates(servicePackage, new RequestOptions());
            }
        });
    }

    @Override
    public final boolean removePackageUpdates(final ServicePackage servicePackage) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.servicePackageRegistry.get().removeUpdates(servicePackage);
            }
        });
    }

    @Override
    public final boolean requestAttributionUpdates(final AttributionTag attributionTag) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.attributionRequester.get().requestUpdates(attributionTag, new RequestOptions());
            }
        });
    }

    @Override
    public final boolean removeAttributionUpdates(final AttributionTag attributionTag) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.attributionRequester.get().removeUpdates(attributionTag);
            }
        });
    }

    @Override
    public final boolean requestLocationUpdatesEveryMinute(LocationListener listener, long minTime) {
        // Sends a fixed interval of 60000 ms (one minute) and DEFAULT mode to
        // requestLocationUpdatesWithBuild.
        return requestLocationUpdatesWithBuild(listener, 60000L, RequestMode.DEFAULT);
    }

    @Override
    public final boolean requestLocationUpdatesWithBuild(final LocationListener listener, final long minTime, final RequestMode mode) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                // Pairs with clearListenerRegistration; both go to listenerRegistrar.
                return LocationRequestClient.this.listenerRegistrar.get().requestUpdates(listener, new UpdateParameters(0.0f, minTime), mode);
            }
        });
    }

    @Override
    public final boolean clearListenerRegistration(final LocationListener listener) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.listenerRegistrar.get().removeUpdates(listener);
            }
        });
    }

    @Override
    public final boolean requestLocationUpdatesTimed(final LocationListener listener, final long minTime, final RequestMode mode) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                // Pairs with clearListener; both go to listenerChecker.
                return LocationRequestClient.this.listenerChecker.get().requestUpdates(listener, new UpdateParameters(0.0f, minTime), mode);
            }
        });
    }

    @Override
    public final boolean clearListener(final LocationListener listener) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.listenerChecker.get().removeUpdates(listener);
            }
        });
    }

    @Override
    public final boolean requestHolderLocationUpdatesEveryMinute(LocationListener listener, long minTime) {
        // Sends a fixed interval of 60000 ms and DEFAULT mode to requestHolderLocationUpdates,
        // which targets listenerHolder.
        return requestHolderLocationUpdates(listener, 60000L, RequestMode.DEFAULT);
    }

    @Override
    public final boolean requestHolderLocationUpdates(final LocationListener listener, final long minTime, final RequestMode mode) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.listenerHolder.get().requestUpdates(listener, new UpdateParameters(0.0f, minTime), mode);
            }
        });
    }

    @Override
    public final boolean unregisterListenerHolder(final LocationListener listener) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.listenerHolder.get().removeUpdates(listener);
            }
        });
    }

    public final boolean requestPointUpdates(final PlacePoint point) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                // Point subscriptions go to pointRequester with default options, like the package
                // and attribution requests.
                return LocationRequestClient.this.pointRequester.get().requestUpdates(point, new RequestOptions());
            }
        });
    }

    public final boolean removePointUpdates(final PlacePoint point) {
        return runAndAwait(new Callable() {
            @Override
            public final Object call() throws Exception {
                return LocationRequestClient.this.pointRequester.get().removeUpdates(point);
            }
        });
    }

    /**
     * Reads the given input back to front and maps each element through the lookup table.
     */
    private static String decode(int shift, String chars, int[] codes, String bytes) {
        // ISO-8859-1 maps each char from 0 to 255 to exactly one byte. Java bytes are signed, so a
        // char such as 0xE9 becomes -23 before shift is added.
        byte[] byteData = bytes != null ? bytes.getBytes(StandardCharsets.ISO_8859_1) : null;
        char[] charData = chars != null ? chars.toCharArray() : null;
        char[] table = decodeTable;
        int offset = decodeOffset;
        // Branch order decides which input is used: bytes take precedence over chars, and chars
        // over the int codes. Each branch reads only its own argument, so that argument must be
        // non-null when the branch is taken.
        if (decodeFromBytes) {
            int length = byteData.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                // Output position i comes from input position length-1-i, so the result is
                // reversed. For example, with length 3, result[0] is built from the last byte.
                // Each element is then offset by shift, looked up in the table and reduced by
                // offset.
                result[i] = (char) (table[byteData[length - 1 - i] + shift] - offset);
            }
            return new String(result);
        }
        if (decodeFromChars) {
            int length = charData.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                // Unlike the byte path, shift is subtracted here before the table lookup.
                result[i] = (char) (table[charData[length - 1 - i] - shift] - offset);
            }
            return new String(result);
        }
        // Fallback when neither flag is set: the same reversed lookup, reading int codes.
        int length = codes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (table[codes[length - 1 - i] - shift] - offset);
        }
        return new String(result);
    }

    /**
     * Sets every field that decode reads; it is called from the static initializer, so decode must
     * not run before class initialization finishes.
     */
    static void initDecoder() {
        decodeOffset = 190;
        decodeTable = new char[]{};
        decodeFromBytes = true;
        decodeFromChars = true;
    }
}
