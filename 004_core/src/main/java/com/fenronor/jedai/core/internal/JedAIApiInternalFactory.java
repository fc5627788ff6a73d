/*
 * Dagger factory that asks JedAIApiModule for the internal API on every get().
 * checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JedAIApiInternalFactory implements Factory<JedAIApiInternal> {
  private final JedAIApiModule module;

  private JedAIApiInternalFactory(JedAIApiModule module) {
    this.module = module;
  }

  @Override
  public final JedAIApiInternal get() {
    return Preconditions.checkNotNullFromProvides(module.provideJedAiApiInternal());
  }

  /**
   * create is the only way to build the factory, since the constructor is private.
   */
  public static JedAIApiInternalFactory create(JedAIApiModule module) {
    return new JedAIApiInternalFactory(module);
  }
}
