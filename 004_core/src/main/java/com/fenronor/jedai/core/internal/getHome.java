/*
 * Dagger factory that produces getAllJedAITypes by passing a getLastVisit, fetched from its
 * provider on each call, into the module's PlaceV1$Manifest method.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class getHome implements Factory<getAllJedAITypes> {
  private final isNearHome module;

  private final Provider<getLastVisit> visitProvider;

  private getHome(isNearHome module, Provider<getLastVisit> visitProvider) {
    this.module = module;
    this.visitProvider = visitProvider;
  }

  @Override
  public final getAllJedAITypes get() {
    // If the module method returns null, checkNotNullFromProvides throws rather than letting the
    // null be injected.
    return Preconditions.checkNotNullFromProvides(module.PlaceV1$Manifest(visitProvider.get()));
  }

  public static getHome setVersion(isNearHome module,
      Provider<getLastVisit> visitProvider) {
    return new getHome(module, visitProvider);
  }
}
