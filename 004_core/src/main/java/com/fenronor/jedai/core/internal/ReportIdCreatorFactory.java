/*
 * Stateless Dagger factory shared as one lazily created instance; each get call still returns a
 * new ReportIdCreator.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ReportIdCreatorFactory implements Factory<ReportIdCreator> {
  @Override
  public ReportIdCreator get() {
    return new ReportIdCreator();
  }

  public static ReportIdCreatorFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Loaded on the first getInstance call, so the JVM creates INSTANCE exactly once.
   */
  static final class InstanceHolder {
    private static final ReportIdCreatorFactory INSTANCE = new ReportIdCreatorFactory();
  }
}
