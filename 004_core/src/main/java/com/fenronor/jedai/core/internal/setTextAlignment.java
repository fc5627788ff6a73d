/*
 * Dagger factory that builds a new setNestedScrollingEnabled on every get() call from five
 * providers. The dependencies are fetched from the providers when get() runs, not when the factory
 * is made. The private constructor leaves the static setVersion method as the only way to create
 * the factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class setTextAlignment implements Factory<setNestedScrollingEnabled> {
  private final Provider<Context> contextProvider;

  private final Provider<updateActivityWithType> typeProvider;

  private final Provider<DataModel> modelProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<setTransitionName> nameProvider;

  private setTextAlignment(
      Provider<Context> contextProvider,
      Provider<updateActivityWithType> typeProvider,
      Provider<DataModel> modelProvider,
      Provider<SystemTime> timeProvider,
      Provider<setTransitionName> nameProvider) {
    this.contextProvider = contextProvider;
    this.typeProvider = typeProvider;
    this.modelProvider = modelProvider;
    this.timeProvider = timeProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public setNestedScrollingEnabled get() {
    // Nothing is cached here, so each call yields a distinct object built from whatever the
    // providers return at that moment.
    return new setNestedScrollingEnabled(contextProvider.get(), typeProvider.get(), modelProvider.get(), timeProvider.get(), nameProvider.get());
  }

  public static setTextAlignment setVersion(
      Provider<Context> contextProvider,
      Provider<updateActivityWithType> typeProvider,
      Provider<DataModel> modelProvider,
      Provider<SystemTime> timeProvider,
      Provider<setTransitionName> nameProvider) {
    return new setTextAlignment(contextProvider, typeProvider, modelProvider, timeProvider, nameProvider);
  }
}
