/*
 * Wires the object graph behind the debug campaign screens with Dagger. The builder takes an
 * application context, and build() pairs it with a new JemaDebugScreenModule. initialize then
 * chains providers so that the repository, mappers and simulate-event helpers feed two view-model
 * providers, which in turn feed one ViewModelProvider.Factory. The two inject methods hand that
 * factory to CampaignsFragment and CampaignDetailsFragment. Providers wrapped in DoubleCheck cache
 * one instance per component, so fragments injected from the same component share the factory,
 * repository and mappers.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper;
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper;
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider;
import com.fenronor.jedai.debugging.jema_debug.model.SourceMapper_Factory;
import com.fenronor.jedai.debugging.jema_debug.model.SourcePositionMapper_Factory;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignDetailsFragment_MembersInjector;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment;
import com.fenronor.jedai.debugging.jema_debug.ui.fragments.CampaignsFragment_MembersInjector;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel_Factory;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel;
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel_Factory;
import com.fenronor.jedai.jema.JedAIJema;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerJemaComponent implements JemaComponent {
  private Provider<Context> contextProvider;

  private Provider<JedAIJema> provideJemaApiProvider;

  private Provider<JemaRepo> provideJemaRepoProvider;

  private Provider<CampaignsUiModelMapper> provideCampaignsMapperProvider;

  private Provider<CampaignsViewModel> campaignsViewModelProvider;

  private Provider<CampaignDetailsUiMapper> provideCampaignDetailsMapperProvider;

  private Provider<SimulateOptionsCreator> provideSimulateOptCreatorProvider;

  private Provider<SimulateEventCreator> provideSimulateEventCreatorProvider;

  private Provider<SimulateOptionsEventProvider> provideSimulateEventProvider;

  private Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider;

  private Provider<JemaViewModelFactory> jemaViewModelFactoryProvider;

  private Provider<ViewModelProvider.Factory> provideViewModelProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that a context
   * was set.
   */
  private DaggerJemaComponent(JemaDebugScreenModule jemaDebugScreenModuleParam,
      Context contextParam) {

    initialize(jemaDebugScreenModuleParam, contextParam);

  }

  public static JemaComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory stores the provider fields it is given at create time, so a
   * line moved above the lines that assign its inputs would capture null.
   */
  private void initialize(final JemaDebugScreenModule jemaDebugScreenModuleParam,
      final Context contextParam) {
    // InstanceFactory returns the same context on every get(), so no caching wrapper is needed.
    this.contextProvider = InstanceFactory.create(contextParam);
    // DoubleCheck.provider memoizes: the first get() calls the module method, and every later call
    // returns that same object for the life of this component.
    this.provideJemaApiProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideJemaApiFactory.create(jemaDebugScreenModuleParam));
    this.provideJemaRepoProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideJemaRepoFactory.create(jemaDebugScreenModuleParam, provideJemaApiProvider, SourceMapper_Factory.create()));
    this.provideCampaignsMapperProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideCampaignsMapperFactory.create(jemaDebugScreenModuleParam));
    // Not wrapped in DoubleCheck here, so caching of view models is not done at this level; the
    // repository and mapper passed in are the cached ones.
    this.campaignsViewModelProvider = CampaignsViewModel_Factory.create(contextProvider, provideJemaRepoProvider, provideCampaignsMapperProvider, SourcePositionMapper_Factory.create());
    this.provideCampaignDetailsMapperProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideCampaignDetailsMapperFactory.create(jemaDebugScreenModuleParam, contextProvider));
    this.provideSimulateOptCreatorProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideSimulateOptCreatorFactory.create(jemaDebugScreenModuleParam, contextProvider));
    this.provideSimulateEventCreatorProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideSimulateEventCreatorFactory.create(jemaDebugScreenModuleParam));
    this.provideSimulateEventProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideSimulateEventProviderFactory.create(jemaDebugScreenModuleParam, provideSimulateOptCreatorProvider, provideSimulateEventCreatorProvider));
    this.campaignDetailsViewModelProvider = CampaignDetailsViewModel_Factory.create(provideJemaRepoProvider, provideCampaignDetailsMapperProvider, provideSimulateEventProvider);
    this.jemaViewModelFactoryProvider = JemaViewModelFactory_Factory.create(campaignsViewModelProvider, campaignDetailsViewModelProvider);
    // Cached, so the module wraps the JemaViewModelFactory only once and every fragment injection
    // receives that one factory.
    this.provideViewModelProvider = DoubleCheck.provider(JemaDebugScreenModule_ProvideViewModelFactory.create(jemaDebugScreenModuleParam, jemaViewModelFactoryProvider));
  }

  @Override
  public void inject(CampaignDetailsFragment fragment) {
    injectCampaignDetailsFragment(fragment);
  }

  @Override
  public void inject(CampaignsFragment fragment) {
    injectCampaignsFragment(fragment);
  }

  private CampaignDetailsFragment injectCampaignDetailsFragment(
      CampaignDetailsFragment instance) {
    // initialize only assembles providers; the first get() here is what actually runs the module
    // methods down the chain, and later injections reuse the cached result.
    CampaignDetailsFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelProvider.get());
    return instance;
  }

  private CampaignsFragment injectCampaignsFragment(CampaignsFragment instance) {
    CampaignsFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelProvider.get());
    return instance;
  }

  /**
   * Holds the one required input; each build() call yields an independent component with its own
   * module and caches.
   */
  private static final class Builder implements JemaComponent.Builder {
    private Context context;

    @Override
    public Builder context(Context applicationContext) {
      // Null is rejected immediately, so a missing context fails here rather than later inside a
      // provider.
      this.context = Preconditions.checkNotNull(applicationContext);
      return this;
    }

    @Override
    public JemaComponent build() {
      // Throws if context(...) was never called, because every provider that takes a context would
      // otherwise receive null.
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new DaggerJemaComponent(new JemaDebugScreenModule(), context);
    }
  }
}
