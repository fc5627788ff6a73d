/*
 * Supplies a ConfiguredService to Dagger. Each get call takes a ServiceConfig from the provider
 * and passes it to the CoreModule provide method, and a null result is rejected.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessibilityDelegateFactory implements Factory<ConfiguredService> {
   private final CoreModule hint;
   private final Provider<ServiceConfig> animationProvider;

   private AccessibilityDelegateFactory(CoreModule hint, Provider<ServiceConfig> animationProvider) {
      this.hint = hint;
      this.animationProvider = animationProvider;
   }

   public static AccessibilityDelegateFactory create(CoreModule hint, Provider<ServiceConfig> animationProvider) {
      return new AccessibilityDelegateFactory(hint, animationProvider);
   }

   @Override
   public ConfiguredService get() {
      // checkNotNullFromProvides throws if provideConfiguredService returns null, so get never
      // hands null into the graph.
      return (ConfiguredService)Preconditions.checkNotNullFromProvides(this.hint.provideConfiguredService((ServiceConfig)this.animationProvider.get()));
   }
}
