/*
 * Hands creation of DevTools to TripsModule.provideDevTools, feeding it an Interval, Requester,
 * Relative and Bounds read from four providers on each get(). The module is held directly rather
 * than through a provider, so every call goes to the same module object.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.DevTools;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClusteredTripsFactory implements Factory<DevTools> {
  private final TripsModule module;

  private final Provider<Interval> intervalProvider;

  private final Provider<Requester> requesterProvider;

  private final Provider<Relative> relativeProvider;

  private final Provider<Bounds> boundsProvider;

  private ClusteredTripsFactory(TripsModule module, Provider<Interval> intervalProvider,
      Provider<Requester> requesterProvider, Provider<Relative> relativeProvider,
      Provider<Bounds> boundsProvider) {
    this.module = module;
    this.intervalProvider = intervalProvider;
    this.requesterProvider = requesterProvider;
    this.relativeProvider = relativeProvider;
    this.boundsProvider = boundsProvider;
  }

  @Override
  public DevTools get() {
    // checkNotNullFromProvides turns a null return from the module method into a
    // NullPointerException, so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(module.provideDevTools(intervalProvider.get(), requesterProvider.get(), relativeProvider.get(), boundsProvider.get()));
  }

  public static ClusteredTripsFactory create(TripsModule module,
      Provider<Interval> intervalProvider, Provider<Requester> requesterProvider,
      Provider<Relative> relativeProvider, Provider<Bounds> boundsProvider) {
    return new ClusteredTripsFactory(module, intervalProvider, requesterProvider, relativeProvider, boundsProvider);
  }
}
