package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

import java.util.Collection;

public final class LocationRelay extends LocationListenerBase {

   public LocationRelay(LocationEventListener eventListener, Collection<ListenerRecord<LocationListener>> listeners) {
      super(eventListener, listeners);
   }

   // Reports the location to the event listener before the base implementation handles it.
   @Override
   public final void onLocationChanged(Location location) {
      super.eventListener.onLocationUpdate(location);
      super.onLocationChanged(location);
   }
}
