/*
 * Wires the microsegments screen by turning a Context and a module into a graph of providers, then
 * uses that graph to fill the view model factory field of four fragments. The Builder takes the
 * Context and creates the module itself, and the constructor runs initialize once to build every
 * provider in dependency order. The repository and the final ViewModelProvider.Factory are wrapped
 * in DoubleCheck, so each is made once per component and then shared. The four view model
 * providers stay unscoped and are handed, as providers, into MicrosegmentsViewModelFactory.
 */
package com.fenronor.jedai.debugging.microsegments.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepoImpl_Factory;
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment;
import com.fenronor.jedai.debugging.microsegments.view.MicrosegmentsFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment;
import com.fenronor.jedai.debugging.microsegments.view.MoreFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment;
import com.fenronor.jedai.debugging.microsegments.view.PoiTypesFiltersFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.view.TimerangesFragment;
import com.fenronor.jedai.debugging.microsegments.view.TimerangesFragment_MembersInjector;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel_Factory;
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMicrosegmentsComponent implements MicrosegmentsComponent {
  /**
   * Always returns the Context given to the Builder.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached by DoubleCheck, so the MicrosegmentsViewModel and MoreViewModel providers read the same
   * repository instance from here.
   */
  private Provider<MicrosegmentsRepo> provideMicrosegmentsRepoProvider;

  private Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider;

  private Provider<TimerangesViewModel> timerangesViewModelProvider;

  private Provider<MoreViewModel> moreViewModelProvider;

  private Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider;

  private Provider<MicrosegmentsViewModelFactory> microsegmentsViewModelFactoryProvider;

  /**
   * Cached, so all four inject methods hand out the same factory object for the lifetime of this
   * component.
   */
  private Provider<ViewModelProvider.Factory> provideViewModelsFactoryProvider;

  private DaggerMicrosegmentsComponent(MicrosegmentsModule microsegmentsModuleParam,
      Context contextParam) {

    initialize(microsegmentsModuleParam, contextParam);

  }

  public static MicrosegmentsComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Fields must be assigned in this order because each create call captures the current value of
   * the provider fields it receives. Moving a line above its dependency would pass null and fail
   * later, on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MicrosegmentsModule microsegmentsModuleParam,
      final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    // MicrosegmentsRepoImpl is built by its own factory and passed to the module's
    // provideMicrosegmentsRepo, and DoubleCheck caches the result.
    this.provideMicrosegmentsRepoProvider = DoubleCheck.provider(MicrosegmentsModule_ProvideMicrosegmentsRepoFactory.create(microsegmentsModuleParam, MicrosegmentsRepoImpl_Factory.create()));
    this.microsegmentsViewModelProvider = MicrosegmentsViewModel_Factory.create(contextProvider, provideMicrosegmentsRepoProvider);
    this.timerangesViewModelProvider = TimerangesViewModel_Factory.create(contextProvider);
    this.moreViewModelProvider = MoreViewModel_Factory.create(contextProvider, provideMicrosegmentsRepoProvider);
    this.poiTypesFiltersViewModelProvider = PoiTypesFiltersViewModel_Factory.create(contextProvider);
    // Receives the view model providers themselves rather than view models, so no view model is
    // built while wiring.
    this.microsegmentsViewModelFactoryProvider = MicrosegmentsViewModelFactory_Factory.create(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider);
    // Only this DoubleCheck calls get() on microsegmentsViewModelFactoryProvider, so one
    // MicrosegmentsViewModelFactory is made per component.
    this.provideViewModelsFactoryProvider = DoubleCheck.provider(MicrosegmentsModule_ProvideViewModelsFactoryFactory.create(microsegmentsModuleParam, microsegmentsViewModelFactoryProvider));
  }

  @Override
  public void inject(MicrosegmentsFragment micrsegmentsFragment) {
    injectMicrosegmentsFragment(micrsegmentsFragment);
  }

  @Override
  public void inject(TimerangesFragment timerangesFragment) {
    injectTimerangesFragment(timerangesFragment);
  }

  @Override
  public void inject(MoreFragment moreFragment) {
    injectMoreFragment(moreFragment);
  }

  @Override
  public void inject(PoiTypesFiltersFragment poiTypesFiltersFragment) {
    injectPoiTypesFiltersFragment(poiTypesFiltersFragment);
  }

  /**
   * Each inject helper sets the fragment's view model factory through its members injector and
   * returns the same fragment.
   */
  private MicrosegmentsFragment injectMicrosegmentsFragment(MicrosegmentsFragment instance) {
    MicrosegmentsFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
    return instance;
  }

  private TimerangesFragment injectTimerangesFragment(TimerangesFragment instance) {
    TimerangesFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
    return instance;
  }

  private MoreFragment injectMoreFragment(MoreFragment instance) {
    MoreFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
    return instance;
  }

  private PoiTypesFiltersFragment injectPoiTypesFiltersFragment(PoiTypesFiltersFragment instance) {
    PoiTypesFiltersFragment_MembersInjector.injectViewModelFactory(instance, provideViewModelsFactoryProvider.get());
    return instance;
  }

  /**
   * Collects the one required input. There is no module setter, so every component gets a new
   * default MicrosegmentsModule.
   */
  private static final class Builder implements MicrosegmentsComponent.Builder {
    private Context context;

    @Override
    public Builder context(Context context) {
      // Rejects null at once with a NullPointerException instead of waiting until build time.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public MicrosegmentsComponent build() {
      // Throws IllegalStateException when context() was never called.
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new DaggerMicrosegmentsComponent(new MicrosegmentsModule(), context);
    }
  }
}
