/*
 * Dagger factory for MainDispatcher: on each get it takes a JedAIApiComponent from its provider
 * and hands construction to MainDispatcherModule.mainDispatcher.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainDispatcherFactory implements Factory<MainDispatcher> {
  private final MainDispatcherModule module;

  private final Provider<JedAIApiComponent> provider;

  private MainDispatcherFactory(MainDispatcherModule module,
      Provider<JedAIApiComponent> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static MainDispatcherFactory create(MainDispatcherModule module,
      Provider<JedAIApiComponent> provider) {
    return new MainDispatcherFactory(module, provider);
  }

  @Override
	public final MainDispatcher get() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get never yields null.
    return Preconditions.checkNotNullFromProvides(module.mainDispatcher(provider.get()));
  }
}
