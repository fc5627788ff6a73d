/*
 * Dagger factory that builds a setFadingEdgeLength from a JedAIDatabaseHelper and an
 * isInitialStickyBroadcast, asking both providers again each time get runs.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class setOnScrollChangeListener implements Factory<setFadingEdgeLength> {
  private final Provider<JedAIDatabaseHelper> databaseHelper;

  private final Provider<isInitialStickyBroadcast> broadcast;

  private setOnScrollChangeListener(Provider<JedAIDatabaseHelper> databaseHelper,
      Provider<isInitialStickyBroadcast> broadcast) {
    this.databaseHelper = databaseHelper;
    this.broadcast = broadcast;
  }

  /**
   * Whether the returned instances share dependencies depends on how the two providers are scoped,
   * not on this factory.
   */
  @Override
  public setFadingEdgeLength get() {
    return new setFadingEdgeLength(databaseHelper.get(), broadcast.get());
  }

  /**
   * Only way to create the factory, because the constructor is private.
   */
  public static setOnScrollChangeListener getVersion(Provider<JedAIDatabaseHelper> databaseHelper,
      Provider<isInitialStickyBroadcast> broadcast) {
    return new setOnScrollChangeListener(databaseHelper, broadcast);
  }
}
