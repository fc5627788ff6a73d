/*
 * Mutable holder for a previous and a current entry, each a Long paired with a Location; the
 * no-argument constructor leaves both null.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.os.Looper;
import android.util.Pair;

public final class LocationHistory {
  public static Looper looper;

  public Pair<Long, Location> previous;
  public Pair<Long, Location> current;

  public LocationHistory() {
  }

  public LocationHistory(Pair<Long, Location> previous, Pair<Long, Location> current) {
    this.previous = previous;
    this.current = current;
  }
}
