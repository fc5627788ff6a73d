/*
 * Dagger factory for JedAiApi. Each get call passes a fresh LocalConfig to
 * ConfigUpdateModule.provideJedAiApi and rejects a null result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAIApiInternal implements Factory<JedAiApi> {
  private final ConfigUpdateModule module;

  private final Provider<LocalConfig> localConfigProvider;

  private JedAIApiInternal(ConfigUpdateModule module, Provider<LocalConfig> localConfigProvider) {
    this.module = module;
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public final JedAiApi get() {
    // checkNotNullFromProvides throws when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideJedAiApi(localConfigProvider.get()));
  }

  public static JedAIApiInternal create(ConfigUpdateModule module,
      Provider<LocalConfig> localConfigProvider) {
    return new JedAIApiInternal(module, localConfigProvider);
  }
}
