/*
 * Builds CampaignsViewModel instances for Dagger from providers of an Android Context, the
 * repository, the UI model mapper and the source position mapper. get() pulls a value from each
 * provider in constructor order and passes them to newInstance, which calls the constructor
 * directly. create only wraps the four providers in a new factory.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels;

import android.content.Context;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SourcePositionMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CampaignsViewModel_Factory implements Factory<CampaignsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<JemaRepo> repoProvider;

  private final Provider<CampaignsUiModelMapper> uiMapperProvider;

  private final Provider<SourcePositionMapper> sourcePositionMapperProvider;

  public CampaignsViewModel_Factory(Provider<Context> contextProvider,
      Provider<JemaRepo> repoProvider, Provider<CampaignsUiModelMapper> uiMapperProvider,
      Provider<SourcePositionMapper> sourcePositionMapperProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.sourcePositionMapperProvider = sourcePositionMapperProvider;
  }

  /**
   * Each call yields a new CampaignsViewModel. The providers are read every time, so a scoped
   * provider hands back its shared instance while an unscoped one builds a new dependency.
   */
  @Override
  public CampaignsViewModel get() {
    return newInstance(contextProvider.get(), repoProvider.get(), uiMapperProvider.get(), sourcePositionMapperProvider.get());
  }

  public static CampaignsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<JemaRepo> repoProvider, Provider<CampaignsUiModelMapper> uiMapperProvider,
      Provider<SourcePositionMapper> sourcePositionMapperProvider) {
    return new CampaignsViewModel_Factory(contextProvider, repoProvider, uiMapperProvider, sourcePositionMapperProvider);
  }

  /**
   * Static, so callers that already hold the four dependencies can skip the providers entirely.
   */
  public static CampaignsViewModel newInstance(Context context, JemaRepo repo,
      CampaignsUiModelMapper uiMapper, SourcePositionMapper sourcePositionMapper) {
    return new CampaignsViewModel(context, repo, uiMapper, sourcePositionMapper);
  }
}
