/*
 * Dagger factory that obtains an ActivityTypeUpdater from the module's provideActivityTypeUpdater.
 * On each get it feeds that method the DevTools from its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateActivityWithTypeFactory implements Factory<ActivityTypeUpdater> {
  private final InternalModule events;

  private final Provider<DevTools> toolsProvider;

  private UpdateActivityWithTypeFactory(InternalModule events, Provider<DevTools> toolsProvider) {
    this.events = events;
    this.toolsProvider = toolsProvider;
  }

  @Override
  public final ActivityTypeUpdater get() {
    // If the module method returns null, checkNotNullFromProvides throws, so null is never
    // injected.
    return Preconditions.checkNotNullFromProvides(events.provideActivityTypeUpdater(toolsProvider.get()));
  }

  public static UpdateActivityWithTypeFactory create(InternalModule events,
      Provider<DevTools> toolsProvider) {
    return new UpdateActivityWithTypeFactory(events, toolsProvider);
  }
}
