/*
 * Supplies a fresh SourcePositionMapper on each get(), from one shared, stateless factory returned
 * by create().
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import dagger.internal.Factory;

public final class SourcePositionMapper_Factory implements Factory<SourcePositionMapper> {
  @Override
  public SourcePositionMapper get() {
    return newInstance();
  }

  public static SourcePositionMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SourcePositionMapper newInstance() {
    return new SourcePositionMapper();
  }

  /**
   * The nested holder makes INSTANCE built lazily and only once, guarded by the JVM's class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final SourcePositionMapper_Factory INSTANCE = new SourcePositionMapper_Factory();
  }
}
