/*
 * Builds getPreferences by passing an openContextMenu, fetched from the provider on each call,
 * into the stored copyFile module's setVersion.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<getPreferences> {
  private final copyFile file;

  private final Provider<openContextMenu> provider;

  private PreferencesFactory(copyFile file, Provider<openContextMenu> provider) {
    this.file = file;
    this.provider = provider;
  }

  public static PreferencesFactory create(copyFile file,
      Provider<openContextMenu> provider) {
    return new PreferencesFactory(file, provider);
  }

  @Override
  public getPreferences get() {
    // A null from setVersion becomes a NullPointerException here rather than a null dependency.
    return Preconditions.checkNotNullFromProvides(file.setVersion(provider.get()));
  }
}
