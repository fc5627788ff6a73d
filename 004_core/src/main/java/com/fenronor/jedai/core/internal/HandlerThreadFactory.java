/*
 * Provides the HandlerThread returned by registerEvents.clearVersion on every get. It throws
 * NullPointerException instead of handing out null.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory<HandlerThread> {
  private final registerEvents events;

  private HandlerThreadFactory(registerEvents events) {
    this.events = events;
  }

  public static HandlerThreadFactory create(registerEvents events) {
    return new HandlerThreadFactory(events);
  }

  @Override
  public HandlerThread get() {
    return Preconditions.checkNotNullFromProvides(events.clearVersion());
  }
}
