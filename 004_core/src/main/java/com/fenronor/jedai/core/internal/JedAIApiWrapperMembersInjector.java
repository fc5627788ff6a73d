/*
 * Dagger members injector that fills five fields of an existing JedAIApiWrapperThreadSafe
 * instance. injectMembers reads each provider and passes the value to a static setter for one
 * field. Those setters are public, so other generated code can set a single field without running
 * the whole injection. Only the ApiWrapper is delayed, behind a Lazy; the other four values are
 * fetched during injection.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class JedAIApiWrapperMembersInjector implements MembersInjector<JedAIApiWrapperThreadSafe> {
  private final Provider<ApiWrapper> apiWrapperProvider;
  private final Provider<UrlFactory> urlFactoryProvider;
  private final Provider<DataModel> licenseManagerProvider;
  private final Provider<SystemTime> systemTimeProvider;
  private final Provider<MainThreadRunnable> mainThreadRunnableProvider;

  public JedAIApiWrapperMembersInjector(Provider<ApiWrapper> apiWrapperProvider,
      Provider<UrlFactory> urlFactoryProvider, Provider<DataModel> licenseManagerProvider,
      Provider<SystemTime> systemTimeProvider, Provider<MainThreadRunnable> mainThreadRunnableProvider) {
    this.apiWrapperProvider = apiWrapperProvider;
    this.urlFactoryProvider = urlFactoryProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.mainThreadRunnableProvider = mainThreadRunnableProvider;
  }

  @Override
  public final void injectMembers(JedAIApiWrapperThreadSafe instance) {
    // DoubleCheck.lazy does not call the provider yet; the first get on the Lazy calls it, and
    // later gets return that same ApiWrapper. Each injected instance receives its own Lazy.
    injectLazy(instance, DoubleCheck.lazy(apiWrapperProvider));
    // The remaining four providers run now, in this order, so any cost or side effect of creating
    // them falls inside injection.
    injectUrlFactory(instance, urlFactoryProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectSystemTime(instance, systemTimeProvider.get());
    injectMainThreadRunnable(instance, mainThreadRunnableProvider.get());
  }

  /**
   * The field is assigned directly, which compiles only because it is reachable from this package;
   * the target class sits in another package, so it must be public.
   */
  @InjectedFieldSignature("com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe.mJedAIApiWrapper")
  public static void injectLazy(JedAIApiWrapperThreadSafe instance,
      Lazy<ApiWrapper> apiWrapper) {
    instance.mJedAIApiWrapper = apiWrapper;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe.mJedAIUrlFactory")
  public static void injectUrlFactory(JedAIApiWrapperThreadSafe instance,
      UrlFactory urlFactory) {
    instance.mJedAIUrlFactory = urlFactory;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe.mJedAILicenseManager")
  public static void injectLicenseManager(JedAIApiWrapperThreadSafe instance,
      DataModel licenseManager) {
    instance.mJedAILicenseManager = licenseManager;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe.mSystemTime")
  public static void injectSystemTime(JedAIApiWrapperThreadSafe instance, SystemTime systemTime) {
    instance.mSystemTime = systemTime;
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe.mMainThreadRunnable")
  public static void injectMainThreadRunnable(JedAIApiWrapperThreadSafe instance,
      MainThreadRunnable version) {
    instance.mMainThreadRunnable = version;
  }
}
