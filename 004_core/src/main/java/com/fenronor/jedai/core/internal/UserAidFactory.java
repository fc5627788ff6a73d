/*
 * Dagger factory that builds a new UserAidStore around the database helper on each get call. The
 * provider is read every time, and the private constructor leaves create as the only entry point.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAidFactory implements Factory<UserAidStore> {
  private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

  private UserAidFactory(Provider<JedAIDatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public final UserAidStore get() {
    return new UserAidStore(databaseHelperProvider.get());
  }

  public static UserAidFactory create(Provider<JedAIDatabaseHelper> databaseHelperProvider) {
    return new UserAidFactory(databaseHelperProvider);
  }
}
