/*
 * Dagger factory for UninstallChecker: on each get it takes a PlayServicesChecker from its
 * provider and delegates to RemoteServiceModule.uninstallChecker, which it holds in the field
 * named service.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UninstallCheckerFactory implements Factory<UninstallChecker> {
  private final RemoteServiceModule service;

  private final Provider<PlayServicesChecker> playServicesCheckerProvider;

  private UninstallCheckerFactory(RemoteServiceModule service,
      Provider<PlayServicesChecker> playServicesCheckerProvider) {
    this.service = service;
    this.playServicesCheckerProvider = playServicesCheckerProvider;
  }

  public static UninstallCheckerFactory create(RemoteServiceModule service,
      Provider<PlayServicesChecker> playServicesCheckerProvider) {
    return new UninstallCheckerFactory(service, playServicesCheckerProvider);
  }

  @Override
	public final UninstallChecker get() {
    // Throws NullPointerException if the module method returns null, so callers never receive
    // null. The provider is asked once per call.
    return Preconditions.checkNotNullFromProvides(service.uninstallChecker(playServicesCheckerProvider.get()));
  }
}
