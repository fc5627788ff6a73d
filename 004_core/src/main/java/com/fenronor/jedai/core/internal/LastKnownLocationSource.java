/*
 * Returns a Pair of a Long and the last known Location; both thirty-second constants are in
 * milliseconds.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import java.util.concurrent.TimeUnit;

public interface LastKnownLocationSource {
  long INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(30);
  long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30);

  Pair<Long, Location> getLastKnown();
}
