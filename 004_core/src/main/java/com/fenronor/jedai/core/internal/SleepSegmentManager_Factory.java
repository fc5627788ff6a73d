/*
 * Dagger factory for the sleep segment manager. It holds one provider per dependency, and on each
 * get() it pulls a value from every provider and passes seven of them to the manager's
 * constructor. The system time provider is still queried, so any cost or side effect of building
 * that value happens even though the manager never receives it.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SleepSegmentManager_Factory implements Factory<SleepSegmentManager> {
  /**
   * Each provider is kept rather than its value, so values are resolved at get() time, not when
   * the factory is created.
   */
  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<ActivityLoader> activityLoaderProvider;

  private final Provider<ActivityProvider> activityProviderProvider;

  private final Provider<VisitLoader> visitLoaderProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<GeofenceLocationListener> geofenceListenerProvider;

  private final Provider<PersonalPoiManager> poiManagerProvider;

  private final Provider<VisitProvider> visitProviderProvider;

  private SleepSegmentManager_Factory(Provider<LocationHistory> locationHistoryProvider,
      Provider<ActivityLoader> activityLoaderProvider,
      Provider<ActivityProvider> activityProviderProvider,
      Provider<VisitLoader> visitLoaderProvider, Provider<SystemTime> systemTimeProvider,
      Provider<GeofenceLocationListener> geofenceListenerProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<VisitProvider> visitProviderProvider) {
    this.locationHistoryProvider = locationHistoryProvider;
    this.activityLoaderProvider = activityLoaderProvider;
    this.activityProviderProvider = activityProviderProvider;
    this.visitLoaderProvider = visitLoaderProvider;
    // This is kept only so that get() can resolve it.
    this.systemTimeProvider = systemTimeProvider;
    this.geofenceListenerProvider = geofenceListenerProvider;
    this.poiManagerProvider = poiManagerProvider;
    this.visitProviderProvider = visitProviderProvider;
  }

  /**
   * Every call builds a new manager. Providers are called in the listed order, and a failure in
   * any one of them stops construction.
   */
  @Override
  public final SleepSegmentManager get() {
    LocationHistory locationHistory = locationHistoryProvider.get();
    ActivityLoader activityLoader = activityLoaderProvider.get();
    ActivityProvider activityProvider = activityProviderProvider.get();
    VisitLoader visitLoader = visitLoaderProvider.get();
    // The system time is resolved but not passed to the manager.
    systemTimeProvider.get();
    GeofenceLocationListener geofenceListener = geofenceListenerProvider.get();
    PersonalPoiManager poiManager = poiManagerProvider.get();
    VisitProvider visitProvider = visitProviderProvider.get();
    // The argument order here differs from the provider order above and must match the manager's
    // constructor parameters.
    return new SleepSegmentManager(locationHistory, activityLoader, activityProvider, visitLoader, geofenceListener, poiManager, visitProvider);
  }

  public static SleepSegmentManager_Factory create(
      Provider<LocationHistory> locationHistoryProvider,
      Provider<ActivityLoader> activityLoaderProvider,
      Provider<ActivityProvider> activityProviderProvider,
      Provider<VisitLoader> visitLoaderProvider, Provider<SystemTime> systemTimeProvider,
      Provider<GeofenceLocationListener> geofenceListenerProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<VisitProvider> visitProviderProvider) {
    // This is the only way to build the factory, since the constructor is private; the arguments
    // go straight into the matching fields.
    return new SleepSegmentManager_Factory(locationHistoryProvider, activityLoaderProvider, activityProviderProvider, visitLoaderProvider, systemTimeProvider, geofenceListenerProvider, poiManagerProvider, visitProviderProvider);
  }
}
