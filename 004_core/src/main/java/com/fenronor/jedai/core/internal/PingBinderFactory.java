/*
 * Stateless Dagger factory, shared as one lazily created instance, that returns a new PingBinder
 * on every get.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class PingBinderFactory implements Factory<PingBinder> {
  public static PingBinderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Class initialization creates INSTANCE once, at the first call to create.
   */
  static final class InstanceHolder {
    private static final PingBinderFactory INSTANCE = new PingBinderFactory();
  }

  @Override
  public final PingBinder get() {
    return new PingBinder();
  }
}
