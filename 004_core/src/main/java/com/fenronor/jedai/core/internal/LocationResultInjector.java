package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LocationResultInjector implements MembersInjector<SDKUpgradeManager> {
  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mSharedPreferencesFactory")
  public static void injectSharedPreferencesFactory(
      SDKUpgradeManager instance,
      SharedPreferencesFactory sharedPreferencesFactory) {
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
    instance.metricsManager = metricsManager;
  }

  @Override
  public final void injectMembers(SDKUpgradeManager instance) {
    injectSharedPreferencesFactory(instance, ((Provider<SharedPreferencesFactory>) null).get());
    injectDeviceProperties(instance, ((Provider<DeviceProperties>) null).get());
    injectContext(instance, ((Provider<Context>) null).get());
    injectTripHistory(instance, DoubleCheck.lazy((Provider<TripHistory>) null));
    injectDatabaseHelper(instance, DoubleCheck.lazy((Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper>) null));
    injectSystemTime(instance, DoubleCheck.lazy((Provider<com.fenronor.jedai.core.common.SystemTime>) null));
    injectLocationHistory(instance, DoubleCheck.lazy((Provider<com.fenronor.jedai.core.repository.location.LocationHistory>) null));
    injectMetricsManager(instance, DoubleCheck.lazy((Provider<JedAIMetricsManager>) null));
  }
}
