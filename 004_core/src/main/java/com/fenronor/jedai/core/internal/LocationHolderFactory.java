/*
 * Dagger factory whose get builds a new LocationHolder around a value freshly requested from the
 * event listener provider on each call; nothing is cached here.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationHolderFactory implements Factory<LocationHolder> {
  private final Provider<LocationEventListener> eventListenerProvider;

  private LocationHolderFactory(Provider<LocationEventListener> eventListenerProvider) {
    this.eventListenerProvider = eventListenerProvider;
  }

  public static LocationHolderFactory create(Provider<LocationEventListener> eventListenerProvider) {
    return new LocationHolderFactory(eventListenerProvider);
  }

  @Override
  public LocationHolder get() {
    return new LocationHolder(eventListenerProvider.get());
  }
}
