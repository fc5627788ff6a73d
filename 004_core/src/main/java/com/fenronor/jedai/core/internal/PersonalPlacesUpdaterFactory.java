/*
 * Constructs a PersonalPlacesUpdater from six dependencies: Context, the internal API object, the
 * personal POI manager, the home and office cluster calculator, the database helper and system
 * time. create stores the providers, and they are resolved only in get, with one call each per
 * get, in that order. Because resolution is deferred, the factory can exist before its
 * dependencies have been built.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalPlacesUpdaterFactory implements Factory<PersonalPlacesUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<JedAiApiInternal> internalProvider;

  private final Provider<PersonalPoiManager> poiManagerProvider;

  private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

  private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

  private final Provider<SystemTime> timeProvider;

  private PersonalPlacesUpdaterFactory(Provider<Context> contextProvider,
      Provider<JedAiApiInternal> internalProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider,
      Provider<JedAIDatabaseHelper> databaseHelperProvider, Provider<SystemTime> timeProvider) {
    this.contextProvider = contextProvider;
    this.internalProvider = internalProvider;
    this.poiManagerProvider = poiManagerProvider;
    this.calculatorProvider = calculatorProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public final PersonalPlacesUpdater get() {
    // Each call returns a new updater; Java evaluates arguments left to right, so a provider that
    // fails stops the later ones from being called.
    return new PersonalPlacesUpdater(contextProvider.get(), internalProvider.get(), poiManagerProvider.get(), calculatorProvider.get(), databaseHelperProvider.get(), timeProvider.get());
  }

  /**
   * This static method is the entry point because the constructor is private; it checks nothing,
   * so a null provider fails only later, when get calls it.
   */
  public static PersonalPlacesUpdaterFactory create(Provider<Context> contextProvider,
      Provider<JedAiApiInternal> internalProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider,
      Provider<JedAIDatabaseHelper> databaseHelperProvider, Provider<SystemTime> timeProvider) {
    return new PersonalPlacesUpdaterFactory(contextProvider, internalProvider, poiManagerProvider, calculatorProvider, databaseHelperProvider, timeProvider);
  }
}
