/*
 * Dagger factory for MicrosegmentsRepoImpl: create() hands out one lazily built shared factory,
 * and every get() or newInstance() call constructs a fresh repository that takes no dependencies.
 */
package com.fenronor.jedai.debugging.microsegments.model;

import dagger.internal.Factory;

public final class MicrosegmentsRepoImpl_Factory implements Factory<MicrosegmentsRepoImpl> {
  @Override
  public MicrosegmentsRepoImpl get() {
    return newInstance();
  }

  public static MicrosegmentsRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MicrosegmentsRepoImpl newInstance() {
    return new MicrosegmentsRepoImpl();
  }

  private static final class InstanceHolder {
    private static final MicrosegmentsRepoImpl_Factory INSTANCE = new MicrosegmentsRepoImpl_Factory();
  }
}
