/*
 * Produces a new DevToolsImpl per get(), while create() returns the single factory held in
 * SingletonHolder, which the JVM builds when that holder class is first used.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class DevToolsFactory implements Factory<DevToolsImpl> {
  @Override
  public DevToolsImpl get() {
    return new DevToolsImpl();
  }

  public static DevToolsFactory create() {
    return SingletonHolder.instance();
  }

  static final class SingletonHolder {
    static DevToolsFactory instance() {
      return INSTANCE;
    }

    private static final DevToolsFactory INSTANCE = new DevToolsFactory();
  }
}
