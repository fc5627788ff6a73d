/*
 * Dagger factory that gets a CampaignDetailsUiMapper from JemaDebugScreenModule. On each get() it
 * reads the context from its provider and passes it to the module method.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory implements Factory<CampaignDetailsUiMapper> {
  private final JemaDebugScreenModule module;

  private final Provider<Context> contextProvider;

  public JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory(JemaDebugScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CampaignDetailsUiMapper get() {
    // Queries the context provider again on every call; the component wraps this factory in
    // DoubleCheck, so there it runs only once.
    return provideCampaignDetailsMapper(module, contextProvider.get());
  }

  public static JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory create(
      JemaDebugScreenModule module, Provider<Context> contextProvider) {
    return new JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory(module, contextProvider);
  }

  public static CampaignDetailsUiMapper provideCampaignDetailsMapper(JemaDebugScreenModule instance,
      Context context) {
    // checkNotNullFromProvides turns a null return from the module into an immediate exception, so
    // a null mapper never reaches the view model.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignDetailsMapper(context));
  }
}
