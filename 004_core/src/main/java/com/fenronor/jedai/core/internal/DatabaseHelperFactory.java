/*
 * Dagger factory for JedAIDatabaseHelper: create stores the SystemTime provider, and each get call
 * reads it once and builds a new helper around that value.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHelperFactory implements Factory<JedAIDatabaseHelper> {
  private final Provider<SystemTime> systemTime;

  private DatabaseHelperFactory(Provider<SystemTime> systemTime) {
    this.systemTime = systemTime;
  }

  @Override
  public JedAIDatabaseHelper get() {
    return new JedAIDatabaseHelper(systemTime.get());
  }

  public static DatabaseHelperFactory create(Provider<SystemTime> systemTime) {
    return new DatabaseHelperFactory(systemTime);
  }
}
