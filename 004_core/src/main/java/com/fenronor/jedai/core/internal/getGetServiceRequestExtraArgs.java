/*
 * Stateless Dagger factory: one shared instance, created lazily through InstanceHolder, returns a
 * new triggerNotAvailable on every get() call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class getGetServiceRequestExtraArgs implements Factory<triggerNotAvailable> {
  @Override
  public final triggerNotAvailable get() {
    return new triggerNotAvailable();
  }

  public static getGetServiceRequestExtraArgs getSize1() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final getGetServiceRequestExtraArgs INSTANCE = new getGetServiceRequestExtraArgs();
  }
}
