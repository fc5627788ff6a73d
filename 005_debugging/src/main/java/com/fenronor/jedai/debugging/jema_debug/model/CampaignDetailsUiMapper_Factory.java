/*
 * Creates a CampaignDetailsUiMapper from a Context taken from the injected provider, calling the
 * mapper's constructor directly instead of going through a module method.
 */
package com.fenronor.jedai.debugging.jema_debug.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignDetailsUiMapper_Factory implements Factory<CampaignDetailsUiMapper> {
  private final Provider<Context> contextProvider;

  public CampaignDetailsUiMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CampaignDetailsUiMapper get() {
    // A new mapper is built on every get(), each with whatever Context the provider returns at
    // that moment.
    return newInstance(contextProvider.get());
  }

  public static CampaignDetailsUiMapper_Factory create(Provider<Context> contextProvider) {
    return new CampaignDetailsUiMapper_Factory(contextProvider);
  }

  public static CampaignDetailsUiMapper newInstance(Context context) {
    return new CampaignDetailsUiMapper(context);
  }
}
