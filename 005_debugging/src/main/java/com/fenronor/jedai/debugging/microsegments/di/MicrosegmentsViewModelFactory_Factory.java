/*
 * Builds MicrosegmentsViewModelFactory objects from four view model providers:
 * MicrosegmentsViewModel, TimerangesViewModel, MoreViewModel and PoiTypesFiltersViewModel. Unlike
 * the other factories, get() does not call get() on its providers. It passes the provider objects
 * on to newInstance and then to the MicrosegmentsViewModelFactory constructor, so no view model is
 * created when the factory is built, and that class decides when to create each one.
 */
package com.fenronor.jedai.debugging.microsegments.di;

import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel;
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MicrosegmentsViewModelFactory_Factory implements Factory<MicrosegmentsViewModelFactory> {
  /**
   * The four fields keep the providers given at construction and pass them on unchanged on every
   * get().
   */
  private final Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider;

  private final Provider<TimerangesViewModel> timerangesViewModelProvider;

  private final Provider<MoreViewModel> moreViewModelProvider;

  private final Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider;

  public MicrosegmentsViewModelFactory_Factory(
      Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider,
      Provider<TimerangesViewModel> timerangesViewModelProvider,
      Provider<MoreViewModel> moreViewModelProvider,
      Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider) {
    this.microsegmentsViewModelProvider = microsegmentsViewModelProvider;
    this.timerangesViewModelProvider = timerangesViewModelProvider;
    this.moreViewModelProvider = moreViewModelProvider;
    this.poiTypesFiltersViewModelProvider = poiTypesFiltersViewModelProvider;
  }

  /**
   * Returns a new MicrosegmentsViewModelFactory per call, but all of them share the same four
   * provider objects.
   */
  @Override
  public MicrosegmentsViewModelFactory get() {
    return newInstance(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider);
  }

  /**
   * create only stores the providers; nothing is resolved until get().
   */
  public static MicrosegmentsViewModelFactory_Factory create(
      Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider,
      Provider<TimerangesViewModel> timerangesViewModelProvider,
      Provider<MoreViewModel> moreViewModelProvider,
      Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider) {
    return new MicrosegmentsViewModelFactory_Factory(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider);
  }

  /**
   * Takes providers, not view models, matching what the MicrosegmentsViewModelFactory constructor
   * accepts.
   */
  public static MicrosegmentsViewModelFactory newInstance(
      Provider<MicrosegmentsViewModel> microsegmentsViewModelProvider,
      Provider<TimerangesViewModel> timerangesViewModelProvider,
      Provider<MoreViewModel> moreViewModelProvider,
      Provider<PoiTypesFiltersViewModel> poiTypesFiltersViewModelProvider) {
    return new MicrosegmentsViewModelFactory(microsegmentsViewModelProvider, timerangesViewModelProvider, moreViewModelProvider, poiTypesFiltersViewModelProvider);
  }
}
