/*
 * Dagger factory that builds a PlacesRepository from five providers: the Android Context, the
 * database helper, the system clock, the shared-preferences factory and the status code source.
 * create only stores the providers without calling them. get() reads one value from each and
 * constructs a new repository, so each call yields a distinct instance unless the caller scopes
 * the factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacesRepositoryFactory implements Factory<PlacesRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<ISharedPreferencesFactory> preferencesFactoryProvider;

  /**
   * Supplies the last constructor argument; the argument order in get() must match
   * PlacesRepository's constructor.
   */
  private final Provider<StatusCodeSource> statusCodeProvider;

  private PlacesRepositoryFactory(Provider<Context> contextProvider,
      Provider<JedAIDatabaseHelper> databaseHelperProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<ISharedPreferencesFactory> preferencesFactoryProvider,
      Provider<StatusCodeSource> statusCodeProvider) {
    this.contextProvider = contextProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.preferencesFactoryProvider = preferencesFactoryProvider;
    this.statusCodeProvider = statusCodeProvider;
  }

  @Override
  public final PlacesRepository get() {
    // Providers are resolved here and not in create, so a failing provider shows up when get() is
    // called.
    return new PlacesRepository(contextProvider.get(), databaseHelperProvider.get(), systemTimeProvider.get(), preferencesFactoryProvider.get(), statusCodeProvider.get());
  }

  public static PlacesRepositoryFactory create(Provider<Context> contextProvider,
                                               Provider<JedAIDatabaseHelper> databaseHelperProvider,
                                               Provider<SystemTime> systemTimeProvider,
                                               Provider<ISharedPreferencesFactory> preferencesFactoryProvider,
                                               Provider<StatusCodeSource> statusCodeProvider) {
    return new PlacesRepositoryFactory(contextProvider, databaseHelperProvider, systemTimeProvider, preferencesFactoryProvider, statusCodeProvider);
  }
}
