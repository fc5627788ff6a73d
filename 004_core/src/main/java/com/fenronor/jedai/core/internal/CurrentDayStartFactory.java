/*
 * Supplies a CurrentDayStart on each get() call by taking a GeofenceVisit from the injected
 * provider and passing it to the module's provideCurrentDayStart. Dagger's precondition check
 * throws instead of returning when the module gives back null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrentDayStartFactory implements Factory<CurrentDayStart> {
  private final CurrentDayStartModule file;

  private final Provider<GeofenceVisit> visitProvider;

  private CurrentDayStartFactory(CurrentDayStartModule file, Provider<GeofenceVisit> visitProvider) {
    this.file = file;
    this.visitProvider = visitProvider;
  }

  public static CurrentDayStartFactory create(CurrentDayStartModule file,
      Provider<GeofenceVisit> visitProvider) {
    return new CurrentDayStartFactory(file, visitProvider);
  }

  @Override
  public final CurrentDayStart get() {
    GeofenceVisit visit = visitProvider.get();
    return Preconditions.checkNotNullFromProvides(file.provideCurrentDayStart(visit));
  }
}
