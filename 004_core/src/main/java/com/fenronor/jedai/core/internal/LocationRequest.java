package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LocationRequest implements MembersInjector<onLocationAvailability> {
  @Override
  public final void injectMembers(onLocationAvailability instance) {
    clearVersion(instance, ((Provider<ActivityTransition$Builder>) null).get());
    getSize1(instance, ((Provider<getCountry>) null).get());
    getVersion(instance, ((Provider<Context>) null).get());
    getSize1(instance, DoubleCheck.lazy((Provider<GeofencingApi>) null));
    getVersion(instance, DoubleCheck.lazy((Provider<JedAIDatabaseHelper>) null));
    clearVersion(instance, DoubleCheck.lazy((Provider<SystemTime>) null));
    setVersion(instance, DoubleCheck.lazy((Provider<com.fenronor.jedai.core.repository.location.LocationHistory>) null));
    PlaceV1$Manifest(instance, DoubleCheck.lazy((Provider<copyFile>) null));
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mSharedPreferencesFactory")
  public static void clearVersion(onLocationAvailability instance,
      ActivityTransition$Builder sharedPreferencesFactory) {
    instance.setVersion = sharedPreferencesFactory;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mDeviceProperties")
  public static void getSize1(onLocationAvailability instance,
      getCountry deviceProperties) {
    instance.getVersion = deviceProperties;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mContext")
  public static void getVersion(onLocationAvailability instance, Context context) {
    instance.getSize1 = context;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mTripHistory")
  public static void getSize1(onLocationAvailability instance,
      Lazy<GeofencingApi> tripHistory) {
    instance.PlaceV1$Manifest = tripHistory;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mJedAIDatabaseHelper")
  public static void getVersion(onLocationAvailability instance,
      Lazy<JedAIDatabaseHelper> databaseHelper) {
    instance.clearVersion = databaseHelper;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mSystemTime")
  public static void clearVersion(onLocationAvailability instance, Lazy<SystemTime> systemTime) {
    instance.clearSize2 = systemTime;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mLocationHistory")
  public static void setVersion(onLocationAvailability instance,
      Lazy<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistory) {
    instance.getSize2 = locationHistory;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.upgrade.SDKUpgradeManager.mJedAIMetricsManager")
  public static void PlaceV1$Manifest(onLocationAvailability instance,
      Lazy<copyFile> metricsManager) {
    instance.setSize2 = metricsManager;
  }
}
