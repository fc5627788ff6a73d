/*
 * Builds a ComponentCoordinator from four providers, calling each provider once per get in
 * constructor order: settings, update checker, layout metrics and hierarchy observer. create is
 * the only way in, since the constructor is private, and it stores the providers without calling
 * them. Each get yields a new coordinator; its parts are shared only if the providers return
 * shared instances.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentCoordinatorFactory implements Factory<ComponentCoordinator> {
  private final Provider<CoordinatorSettings> enabledProvider;

  private final Provider<AppUpdateChecker> updatingProvider;

  private final Provider<LayoutMetrics> heightProvider;

  private final Provider<HierarchyObserver> listenerProvider;

  private ComponentCoordinatorFactory(
      Provider<CoordinatorSettings> enabledProvider,
      Provider<AppUpdateChecker> updatingProvider,
      Provider<LayoutMetrics> heightProvider,
      Provider<HierarchyObserver> listenerProvider) {
    this.enabledProvider = enabledProvider;
    this.updatingProvider = updatingProvider;
    this.heightProvider = heightProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public final ComponentCoordinator get() {
    // The providers are resolved here rather than in create, so each dependency is fetched when a
    // coordinator is actually needed.
    return new ComponentCoordinator(enabledProvider.get(), updatingProvider.get(), heightProvider.get(), listenerProvider.get());
  }

  public static ComponentCoordinatorFactory create(
      Provider<CoordinatorSettings> enabledProvider,
      Provider<AppUpdateChecker> updatingProvider,
      Provider<LayoutMetrics> heightProvider,
      Provider<HierarchyObserver> listenerProvider) {
    return new ComponentCoordinatorFactory(enabledProvider, updatingProvider, heightProvider, listenerProvider);
  }
}
