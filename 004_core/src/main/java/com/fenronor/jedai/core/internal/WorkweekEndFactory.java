/*
 * Obtains a ScrollIndicators from ServiceModule.provideWorkweekEnd on each get(), differing from
 * WeekendBeginFactory only in the module method called; a null result raises a
 * NullPointerException.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkweekEndFactory implements Factory<ScrollIndicators> {
  private final ServiceModule module;

  private WorkweekEndFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ScrollIndicators get() {
    return Preconditions.checkNotNullFromProvides(module.provideWorkweekEnd());
  }

  public static WorkweekEndFactory create(ServiceModule module) {
    return new WorkweekEndFactory(module);
  }
}
