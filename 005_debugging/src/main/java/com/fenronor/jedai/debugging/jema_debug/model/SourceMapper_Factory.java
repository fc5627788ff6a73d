/*
 * Creates a new SourceMapper on each get(). The factory itself holds no state, so one shared
 * instance serves every caller.
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import dagger.internal.Factory;

public final class SourceMapper_Factory implements Factory<SourceMapper> {
  @Override
  public SourceMapper get() {
    return newInstance();
  }

  public static SourceMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SourceMapper newInstance() {
    return new SourceMapper();
  }

  /**
   * Lazy holder: JVM class initialization builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final SourceMapper_Factory INSTANCE = new SourceMapper_Factory();
  }
}
