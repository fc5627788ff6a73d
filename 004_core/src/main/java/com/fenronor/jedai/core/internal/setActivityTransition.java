package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class setActivityTransition implements Factory<setActivityType> {
  @Override
  public final setActivityType get() {
    return new setActivityType();
  }

  public static setActivityTransition getVersion() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final setActivityTransition INSTANCE = new setActivityTransition();
  }
}
