/*
 * Hands Dagger a new HomeCountry on every get(); create() returns one shared factory, built the
 * first time SingletonHolder is loaded.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class CurrentActivityFactory implements Factory<HomeCountry> {
  @Override
  public HomeCountry get() {
    return new HomeCountry();
  }

  public static CurrentActivityFactory create() {
    return SingletonHolder.INSTANCE;
  }

  static final class SingletonHolder {
    private static final CurrentActivityFactory INSTANCE = new CurrentActivityFactory();
  }
}
