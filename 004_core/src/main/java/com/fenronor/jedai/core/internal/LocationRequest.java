/*
 * A Dagger MembersInjector that assigns eight fields on an onLocationAvailability instance.
 * injectMembers resolves the shared-preferences factory, the device properties and the Context
 * right away. It wraps the trip history, the database helper, the system time, the location
 * history and the metrics manager in DoubleCheck.lazy, so each of those providers is called at
 * most once, when its Lazy is first read, and the result is cached. Each static setter assigns one
 * field, and the overloads are told apart only by parameter type.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects into fields, not through a constructor, so the instance must already exist when
 * injectMembers runs.
 */
public final class LocationRequest implements MembersInjector<onLocationAvailability> {
  private final Provider<ActivityTransition$Builder> sharedPreferencesFactoryProvider;
  private final Provider<getCountry> devicePropertiesProvider;
  private final Provider<Context> contextProvider;
  private final Provider<GeofencingApi> tripHistoryProvider;
  private final Provider<JedAIDatabaseHelper> databaseHelperProvider;
  private final Provider<SystemTime> systemTimeProvider;
  private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider;
  private final Provider<copyFile> metricsManagerProvider;

  /**
   * The public constructor keeps the providers and does not call them, so no dependency is built
   * until injectMembers.
   */
  public LocationRequest(Provider<ActivityTransition$Builder> sharedPreferencesFactoryProvider,
      Provider<getCountry> devicePropertiesProvider, Provider<Context> contextProvider,
      Provider<GeofencingApi> tripHistoryProvider, Provider<JedAIDatabaseHelper> databaseHelperProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider,
      Provider<copyFile> metricsManagerProvider) {
    this.sharedPreferencesFactoryProvider = sharedPreferencesFactoryProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.contextProvider = contextProvider;
    this.tripHistoryProvider = tripHistoryProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.metricsManagerProvider = metricsManagerProvider;
  }

  @Override
  public final void injectMembers(onLocationAvailability instance) {
    // The first three dependencies are resolved at once and assigned as plain values.
    clearVersion(instance, sharedPreferencesFactoryProvider.get());
    getSize1(instance, devicePropertiesProvider.get());
    getVersion(instance, contextProvider.get());
    // A Lazy wrapper here means building the dependency waits until the instance first uses it,
    // and later reads reuse the same object.
    getSize1(instance, DoubleCheck.lazy(tripHistoryProvider));
    getVersion(instance, DoubleCheck.lazy(databaseHelperProvider));
    clearVersion(instance, DoubleCheck.lazy(systemTimeProvider));
    setVersion(instance, DoubleCheck.lazy(locationHistoryProvider));
    PlaceV1$Manifest(instance, DoubleCheck.lazy(metricsManagerProvider));
  }

  /**
   * The annotation records which injected field this assignment stands for. The value lands in the
   * instance's setVersion field.
   */
  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mSharedPreferencesFactory")
  public static void clearVersion(onLocationAvailability instance,
      ActivityTransition$Builder sharedPreferencesFactory) {
    instance.setVersion = sharedPreferencesFactory;
  }

  /**
   * Assigns the device properties to the instance's getVersion field.
   */
  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mDeviceProperties")
  public static void getSize1(onLocationAvailability instance,
      getCountry deviceProperties) {
    instance.getVersion = deviceProperties;
  }

  /**
   * Assigns the Context to the instance's getSize1 field.
   */
  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mContext")
  public static void getVersion(onLocationAvailability instance, Context context) {
    instance.getSize1 = context;
  }

  /**
   * This getSize1 overload takes a Lazy<GeofencingApi>, which is what separates it from the
   * overload that takes getCountry.
   */
  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mTripHistory")
  public static void getSize1(onLocationAvailability instance,
      Lazy<GeofencingApi> tripHistory) {
    instance.PlaceV1$Manifest = tripHistory;
  }

  /**
   * Stores the Lazy database helper in the instance's clearVersion field.
   */
  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mJedAIDatabaseHelper")
  public static void getVersion(onLocationAvailability instance,
      Lazy<JedAIDatabaseHelper> databaseHelper) {
    instance.clearVersion = databaseHelper;
  }

  /**
   * Stores the Lazy SystemTime in the instance's clearSize2 field.
   */
  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mSystemTime")
  public static void clearVersion(onLocationAvailability instance, Lazy<SystemTime> systemTime) {
    instance.clearSize2 = systemTime;
  }

  /**
   * Stores the Lazy location history in the instance's getSize2 field.
   */
  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mLocationHistory")
  public static void setVersion(onLocationAvailability instance,
      Lazy<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistory) {
    instance.getSize2 = locationHistory;
  }

  /**
   * Stores the Lazy metrics manager in the instance's setSize2 field. This is the last of the
   * eight assignments injectMembers makes.
   */
  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mJedAIMetricsManager")
  public static void PlaceV1$Manifest(onLocationAvailability instance,
      Lazy<copyFile> metricsManager) {
    instance.setSize2 = metricsManager;
  }
}
