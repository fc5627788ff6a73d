/*
 * Returns a new Tracker from each get(); create() hands back the single factory instance kept in
 * SingletonHolder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class TrackerFactory implements Factory<Tracker> {
  @Override
  public Tracker get() {
    return new Tracker();
  }

  public static TrackerFactory create() {
    return SingletonHolder.INSTANCE;
  }

  static final class SingletonHolder {
    private static final TrackerFactory INSTANCE = new TrackerFactory();
  }
}
