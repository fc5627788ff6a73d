/*
 * Dagger factory for PoiTimeline. It holds seven providers, and on each get it pulls one value
 * from each and passes them to the PoiTimeline constructor. Nothing is cached here, so every get
 * builds a new PoiTimeline and calls each provider exactly once. Whether those providers hand back
 * shared objects depends on their own bindings. The constructor is private, so create is the only
 * way to obtain an instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiFactory implements Factory<PoiTimeline> {
  private final Provider<VisitDeleter> visitDeleterProvider;

  private final Provider<UninstallChecker> uninstallCheckerProvider;

  private final Provider<TimerListener> timerListenerProvider;

  private final Provider<HomeCountry> homeCountryProvider;

  private final Provider<AppVersion> appVersionProvider;

  private final Provider<PrimaryOffice> primaryOfficeProvider;

  private final Provider<OperationalCountries> operationalCountriesProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get runs.
   */
  private PoiFactory(Provider<VisitDeleter> visitDeleterProvider,
      Provider<UninstallChecker> uninstallCheckerProvider, Provider<TimerListener> timerListenerProvider,
      Provider<HomeCountry> homeCountryProvider, Provider<AppVersion> appVersionProvider,
      Provider<PrimaryOffice> primaryOfficeProvider, Provider<OperationalCountries> operationalCountriesProvider) {
    this.visitDeleterProvider = visitDeleterProvider;
    this.uninstallCheckerProvider = uninstallCheckerProvider;
    this.timerListenerProvider = timerListenerProvider;
    this.homeCountryProvider = homeCountryProvider;
    this.appVersionProvider = appVersionProvider;
    this.primaryOfficeProvider = primaryOfficeProvider;
    this.operationalCountriesProvider = operationalCountriesProvider;
  }

  /**
   * The parameter order must match the constructor's order; every provider has a distinct type, so
   * passing them in the wrong order fails to compile.
   */
  public static PoiFactory create(Provider<VisitDeleter> visitDeleterProvider,
      Provider<UninstallChecker> uninstallCheckerProvider, Provider<TimerListener> timerListenerProvider,
      Provider<HomeCountry> homeCountryProvider, Provider<AppVersion> appVersionProvider,
      Provider<PrimaryOffice> primaryOfficeProvider, Provider<OperationalCountries> operationalCountriesProvider) {
    return new PoiFactory(
        visitDeleterProvider,
        uninstallCheckerProvider,
        timerListenerProvider,
        homeCountryProvider,
        appVersionProvider,
        primaryOfficeProvider,
        operationalCountriesProvider);
  }

  @Override
	public final PoiTimeline get() {
    // The values are fetched in field order, one provider call each, and passed positionally. If
    // PoiTimeline's constructor gains, loses or reorders a parameter, this call must change with
    // it.
    return new PoiTimeline(
        visitDeleterProvider.get(),
        uninstallCheckerProvider.get(),
        timerListenerProvider.get(),
        homeCountryProvider.get(),
        appVersionProvider.get(),
        primaryOfficeProvider.get(),
        operationalCountriesProvider.get());
  }
}
