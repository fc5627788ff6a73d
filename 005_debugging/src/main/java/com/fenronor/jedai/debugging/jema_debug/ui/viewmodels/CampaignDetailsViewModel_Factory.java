/*
 * Builds CampaignDetailsViewModel instances for Dagger from three providers: one for the
 * repository, one for the UI mapper and one for the simulate-options event source. The factory
 * holds the providers, and on each get() it pulls a value from each one and hands them to
 * newInstance. The static create and newInstance methods let callers wire the factory, or build
 * the view model directly, without going through an existing instance.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignDetailsViewModel_Factory implements Factory<CampaignDetailsViewModel> {
  private final Provider<JemaRepo> repoProvider;

  private final Provider<CampaignDetailsUiMapper> uiMapperProvider;

  private final Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider;

  public CampaignDetailsViewModel_Factory(Provider<JemaRepo> repoProvider,
      Provider<CampaignDetailsUiMapper> uiMapperProvider,
      Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider) {
    this.repoProvider = repoProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.simulateOptionsEventProvider = simulateOptionsEventProvider;
  }

  /**
   * No caching happens here, so every call makes a new view model. Whether the three dependencies
   * are shared depends on how their providers are scoped.
   */
  @Override
  public CampaignDetailsViewModel get() {
    return newInstance(repoProvider.get(), uiMapperProvider.get(), simulateOptionsEventProvider.get());
  }

  public static CampaignDetailsViewModel_Factory create(Provider<JemaRepo> repoProvider,
      Provider<CampaignDetailsUiMapper> uiMapperProvider,
      Provider<SimulateOptionsEventProvider> simulateOptionsEventProvider) {
    return new CampaignDetailsViewModel_Factory(repoProvider, uiMapperProvider, simulateOptionsEventProvider);
  }

  public static CampaignDetailsViewModel newInstance(JemaRepo repo,
      CampaignDetailsUiMapper uiMapper, SimulateOptionsEventProvider simulateOptionsEventProvider) {
    return new CampaignDetailsViewModel(repo, uiMapper, simulateOptionsEventProvider);
  }
}
