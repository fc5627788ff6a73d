/*
 * Dagger factory that returns a new UpdateRepository per get call, each wrapping the value the
 * UpdateSource provider gives at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateRepositoryFactory implements Factory<UpdateRepository> {
  private final Provider<UpdateSource> updateSourceProvider;

  private UpdateRepositoryFactory(Provider<UpdateSource> updateSourceProvider) {
    this.updateSourceProvider = updateSourceProvider;
  }

  public static UpdateRepositoryFactory create(Provider<UpdateSource> updateSourceProvider) {
    return new UpdateRepositoryFactory(updateSourceProvider);
  }

  @Override
  public UpdateRepository get() {
    return new UpdateRepository(updateSourceProvider.get());
  }
}
