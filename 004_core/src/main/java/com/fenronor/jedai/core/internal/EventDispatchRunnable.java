/*
 * Wraps one GeofenceEvent delivery to one JedAIEventListener in a Runnable, so the call happens on
 * whichever thread runs it.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.geofence.GeofenceEvent;

final class EventDispatchRunnable implements Runnable {
  private JedAIEventListener listener;
  private GeofenceEvent event;

  EventDispatchRunnable(JedAIEventListener jedAIEventListener, GeofenceEvent geofenceEvent) {
    listener = jedAIEventListener;
    event = geofenceEvent;
  }

  @Override public final void run() {
    listener.onEvent(event);
  }
}
