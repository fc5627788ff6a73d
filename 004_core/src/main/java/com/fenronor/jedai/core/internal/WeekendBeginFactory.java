/*
 * Obtains a ScrollIndicators from ServiceModule.provideWeekendBegin on each get(), failing with a
 * NullPointerException if the module returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeekendBeginFactory implements Factory<ScrollIndicators> {
  private final ServiceModule module;

  private WeekendBeginFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ScrollIndicators get() {
    return Preconditions.checkNotNullFromProvides(module.provideWeekendBegin());
  }

  public static WeekendBeginFactory create(ServiceModule module) {
    return new WeekendBeginFactory(module);
  }
}
