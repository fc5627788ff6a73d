/*
 * Reports each location fix to its event listener, then hands it to the base class with the
 * listener records.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

import java.util.Collection;

public final class LocationUpdateDispatcher extends LocationListenerBase {
    public LocationUpdateDispatcher(LocationEventListener eventListener, Collection<ListenerRecord<LocationListener>> listeners) {
        super(eventListener, listeners);
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Goes first, so the event listener is notified even if base handling throws.
        super.eventListener.onLocationUpdate(location);
        super.onLocationChanged(location);
    }
}
