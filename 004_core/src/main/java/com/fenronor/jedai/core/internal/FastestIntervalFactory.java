/*
 * Binds IntervalPolicy for injection: each get asks the provider for an IntervalPolicyImpl, hands
 * it to IntervalModule.provideIntervalPolicy, and throws through checkNotNullFromProvides if that
 * returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FastestIntervalFactory
  implements Factory<IntervalPolicy>
{
  private final IntervalModule module;
  private final Provider<IntervalPolicyImpl> provider;
  
  private FastestIntervalFactory(IntervalModule module, Provider<IntervalPolicyImpl> provider)
  {
    this.module = module;
    this.provider = provider;
  }
  
  /**
   * Module and provider are only stored here; nothing is resolved until get runs.
   */
  public static FastestIntervalFactory create(IntervalModule module, Provider<IntervalPolicyImpl> provider)
  {
    return new FastestIntervalFactory(module, provider);
  }
  
  @Override
  public final IntervalPolicy get()
  {
    return (IntervalPolicy)Preconditions.checkNotNullFromProvides(this.module.provideIntervalPolicy((IntervalPolicyImpl)this.provider.get()));
  }
}
