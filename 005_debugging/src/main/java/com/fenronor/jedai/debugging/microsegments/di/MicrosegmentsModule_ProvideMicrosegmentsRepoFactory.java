/*
 * Adapts the module's provideMicrosegmentsRepo method into a Factory. It holds the module and a
 * provider of MicrosegmentsRepoImpl, and on each get() takes an implementation from that provider
 * and lets the module turn it into a MicrosegmentsRepo.
 */
package com.fenronor.jedai.debugging.microsegments.di;

import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo;
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MicrosegmentsModule_ProvideMicrosegmentsRepoFactory implements Factory<MicrosegmentsRepo> {
  private final MicrosegmentsModule module;

  private final Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider;

  public MicrosegmentsModule_ProvideMicrosegmentsRepoFactory(MicrosegmentsModule module,
      Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider) {
    this.module = module;
    this.microsegmentsRepoImplProvider = microsegmentsRepoImplProvider;
  }

  /**
   * Caching, if any, comes from the wrapping provider, not from here.
   */
  @Override
  public MicrosegmentsRepo get() {
    return provideMicrosegmentsRepo(module, microsegmentsRepoImplProvider.get());
  }

  public static MicrosegmentsModule_ProvideMicrosegmentsRepoFactory create(
      MicrosegmentsModule module,
      Provider<MicrosegmentsRepoImpl> microsegmentsRepoImplProvider) {
    return new MicrosegmentsModule_ProvideMicrosegmentsRepoFactory(module, microsegmentsRepoImplProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
   * callers never receive a null repository.
   */
  public static MicrosegmentsRepo provideMicrosegmentsRepo(MicrosegmentsModule instance,
      MicrosegmentsRepoImpl microsegmentsRepoImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideMicrosegmentsRepo(microsegmentsRepoImpl));
  }
}
