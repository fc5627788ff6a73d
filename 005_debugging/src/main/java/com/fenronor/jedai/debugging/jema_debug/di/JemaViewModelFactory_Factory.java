/*
 * Constructs JemaViewModelFactory instances, passing in the two view-model Provider objects
 * themselves rather than view models obtained from them.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JemaViewModelFactory_Factory implements Factory<JemaViewModelFactory> {
  private final Provider<CampaignsViewModel> campaignsViewModelProvider;

  private final Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider;

  public JemaViewModelFactory_Factory(Provider<CampaignsViewModel> campaignsViewModelProvider,
      Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    this.campaignsViewModelProvider = campaignsViewModelProvider;
    this.campaignDetailsViewModelProvider = campaignDetailsViewModelProvider;
  }

  @Override
  public JemaViewModelFactory get() {
    // Unlike the module factories in this package, nothing is fetched from the providers at this
    // point. The providers are handed over as they are, so JemaViewModelFactory decides when to
    // obtain a CampaignsViewModel or CampaignDetailsViewModel from them.
    return newInstance(campaignsViewModelProvider, campaignDetailsViewModelProvider);
  }

  public static JemaViewModelFactory_Factory create(
      Provider<CampaignsViewModel> campaignsViewModelProvider,
      Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    return new JemaViewModelFactory_Factory(campaignsViewModelProvider, campaignDetailsViewModelProvider);
  }

  /**
   * Static entry point that performs the same construction without a factory instance. It has no
   * null check, because a constructor call cannot yield null.
   */
  public static JemaViewModelFactory newInstance(
      Provider<CampaignsViewModel> campaignsViewModelProvider,
      Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider) {
    return new JemaViewModelFactory(campaignsViewModelProvider, campaignDetailsViewModelProvider);
  }
}
