/*
 * Dagger factory that builds a new ContextTypeResolver on every get call, passing in the Context
 * and ActivityTypeSource that its two providers return at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextTypeFactory implements Factory<ContextTypeResolver> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityTypeSource> typeProvider;

  private ContextTypeFactory(Provider<Context> contextProvider,
      Provider<ActivityTypeSource> typeProvider) {
    this.contextProvider = contextProvider;
    this.typeProvider = typeProvider;
  }

  @Override
  public ContextTypeResolver get() {
    // The providers are read here rather than when the factory is created, so their own scoping
    // decides whether instances are shared.
    return new ContextTypeResolver(contextProvider.get(), typeProvider.get());
  }

  public static ContextTypeFactory create(Provider<Context> contextProvider,
      Provider<ActivityTypeSource> typeProvider) {
    return new ContextTypeFactory(contextProvider, typeProvider);
  }
}
