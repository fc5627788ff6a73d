/*
 * Dagger members injector that fills eight fields of an SDKUpgradeManager after the manager is
 * built. injectMembers takes three values straight from their providers. It wraps the other five
 * in DoubleCheck.lazy, so those providers are queried only when the manager first calls get() on
 * the Lazy, and the same value is returned after that. Each static inject method assigns one field
 * and can also be called on its own.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LocationResultInjector implements MembersInjector<SDKUpgradeManager> {
  /**
   * Providers for the three eagerly injected fields: preferences factory, device properties and
   * context.
   */
  private final Provider<SharedPreferencesFactory> sharedPreferencesFactoryProvider;
  private final Provider<DeviceProperties> devicePropertiesProvider;
  private final Provider<Context> contextProvider;
  /**
   * Providers for the five fields that reach the manager as Lazy wrappers rather than resolved
   * values.
   */
  private final Provider<TripHistory> tripHistoryProvider;
  private final Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider;
  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;
  private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider;
  private final Provider<JedAIMetricsManager> metricsManagerProvider;

  /**
   * Only stores the providers; none is queried until injectMembers runs.
   */
  public LocationResultInjector(Provider<SharedPreferencesFactory> sharedPreferencesFactoryProvider,
      Provider<DeviceProperties> devicePropertiesProvider, Provider<Context> contextProvider,
      Provider<TripHistory> tripHistoryProvider,
      Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelperProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider,
      Provider<JedAIMetricsManager> metricsManagerProvider) {
    this.sharedPreferencesFactoryProvider = sharedPreferencesFactoryProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.contextProvider = contextProvider;
    this.tripHistoryProvider = tripHistoryProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mSharedPreferencesFactory")
  public static void injectSharedPreferencesFactory(
      SDKUpgradeManager instance,
      SharedPreferencesFactory sharedPreferencesFactory) {
    // Plain assignment with no null check, so a null argument leaves the field null.
    instance.sharedPreferencesFactory = sharedPreferencesFactory;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mDeviceProperties")
  public static void injectDeviceProperties(
      SDKUpgradeManager instance,
      DeviceProperties deviceProperties) {
    instance.deviceProperties = deviceProperties;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mContext")
  public static void injectContext(SDKUpgradeManager instance, Context context) {
    instance.context = context;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mTripHistory")
  public static void injectTripHistory(
      SDKUpgradeManager instance,
      Lazy<TripHistory> tripHistory) {
    // Stores the Lazy itself, so the trip history is not resolved here.
    instance.tripHistory = tripHistory;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mJedAIDatabaseHelper")
  public static void injectDatabaseHelper(
      SDKUpgradeManager instance,
      Lazy<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mSystemTime")
  public static void injectSystemTime(
      SDKUpgradeManager instance,
      Lazy<com.fenronor.jedai.core.common.SystemTime> systemTime) {
    instance.systemTime = systemTime;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mLocationHistory")
  public static void injectLocationHistory(
      SDKUpgradeManager instance,
      Lazy<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistory) {
    instance.locationHistory = locationHistory;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mJedAIMetricsManager")
  public static void injectMetricsManager(
      SDKUpgradeManager instance,
      Lazy<JedAIMetricsManager> metricsManager) {
    // Last of the lazily injected fields; its provider is not queried here.
    instance.metricsManager = metricsManager;
  }

  @Override
  public final void injectMembers(SDKUpgradeManager instance) {
    // The three eager fields are resolved first, with one provider.get() call each per injection.
    injectSharedPreferencesFactory(instance, sharedPreferencesFactoryProvider.get());
    injectDeviceProperties(instance, devicePropertiesProvider.get());
    injectContext(instance, contextProvider.get());
    // DoubleCheck.lazy wraps the provider so that the first Lazy.get() resolves it once and later
    // calls reuse that instance. Each injectMembers call makes new wrappers.
    injectTripHistory(instance, DoubleCheck.lazy(tripHistoryProvider));
    injectDatabaseHelper(instance, DoubleCheck.lazy(databaseHelperProvider));
    injectSystemTime(instance, DoubleCheck.lazy(systemTimeProvider));
    injectLocationHistory(instance, DoubleCheck.lazy(locationHistoryProvider));
    injectMetricsManager(instance, DoubleCheck.lazy(metricsManagerProvider));
  }
}
