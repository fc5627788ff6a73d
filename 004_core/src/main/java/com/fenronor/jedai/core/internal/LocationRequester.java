/*
 * Declares the operations a location backend offers, each returning a boolean. Most are keyed by a
 * LocationListener and cover adding, checking, clearing and removing listeners, and requesting
 * updates by interval, distance and RequestOptions. Further variants cover passive, timed and
 * Handler-bound requests, and there are last-location, enabled-state and flush calls. Separate
 * paired calls register intent listeners, tags and service bindings.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import java.util.Set;

public interface LocationRequester {

    boolean addListener(LocationListener locationListener);

    /**
     * The interval is a long and the distance a float, and the interface fixes no units, so
     * implementations and callers must agree on them.
     */
    boolean requestUpdates(LocationListener locationListener, long interval, float distance, RequestOptions options);

    boolean requestUpdatesOnLooper(LocationListener locationListener, long interval, float distance, RequestOptions options, Handler handler);

    boolean hasListener(LocationListener locationListener);

    boolean requestUpdatesFor(LocationListener locationListener, long interval, RequestOptions options);

    boolean clearListener(LocationListener locationListener);

    boolean removeListenerAll(LocationListener locationListener);

    boolean requestUpdatesPassive(LocationListener locationListener, long interval, float distance, RequestOptions options);

    boolean removeUpdates(LocationListener locationListener);

    boolean getLastLocation(LocationListener locationListener);

    boolean requestUpdatesTimed(LocationListener locationListener, long interval);

    boolean removeUpdatesTimedBuild(LocationListener locationListener, long interval, RequestOptions options);

    boolean isLocationEnabled(LocationListener locationListener);

    boolean requestUpdatesWithBuild(LocationListener locationListener, long interval, RequestOptions options);

    boolean flushLocations(LocationListener locationListener);

    boolean requestUpdatesNoBuild(LocationListener locationListener, long interval);

    boolean requestUpdatesBuild(LocationListener locationListener, long interval, RequestOptions options);

    boolean registerIntent(IntentListener listener, Set<String> providers);

    boolean unregisterIntent(IntentListener listener);

    boolean attachTag(TagListener tag);

    boolean detachTag(TagListener tag);

    /**
     * bindService and unbindService take the same ServiceBinding, just as registerIntent pairs
     * with unregisterIntent and attachTag with detachTag.
     */
    boolean bindService(ServiceBinding binding);

    boolean unbindService(ServiceBinding binding);
}
