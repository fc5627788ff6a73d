/*
 * Dagger factory that produces a setLogo by calling setVersion on the held setLayoutTransition. It
 * passes a database helper, an isPlayServicesPossiblyUpdating value and a SystemTime, each fetched
 * from its provider when get() runs. Instances come only from the static clearVersion method.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class setTitleMargin implements Factory<setLogo> {
  private final setLayoutTransition transition;

  private final Provider<JedAIDatabaseHelper> helperProvider;

  private final Provider<isPlayServicesPossiblyUpdating> updatingProvider;

  private final Provider<SystemTime> timeProvider;

  private setTitleMargin(setLayoutTransition transition,
      Provider<JedAIDatabaseHelper> helperProvider,
      Provider<isPlayServicesPossiblyUpdating> updatingProvider, Provider<SystemTime> timeProvider) {
    this.transition = transition;
    this.helperProvider = helperProvider;
    this.updatingProvider = updatingProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public setLogo get() {
    // A null result from setVersion makes checkNotNullFromProvides throw a NullPointerException,
    // so consumers of setLogo never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(transition.setVersion(helperProvider.get(), updatingProvider.get(), timeProvider.get()));
  }

  public static setTitleMargin clearVersion(setLayoutTransition transition,
      Provider<JedAIDatabaseHelper> helperProvider,
      Provider<isPlayServicesPossiblyUpdating> updatingProvider, Provider<SystemTime> timeProvider) {
    return new setTitleMargin(transition, helperProvider, updatingProvider, timeProvider);
  }
}
