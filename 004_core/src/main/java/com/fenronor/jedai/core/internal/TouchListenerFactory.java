/*
 * Supplies a DatabaseStore built directly from its constructor around the JedAIDatabaseHelper that
 * the provider returns, without going through a module method.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TouchListenerFactory implements Factory<DatabaseStore> {
   private final Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> helperProvider;

   private TouchListenerFactory(Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> helperProvider) {
      this.helperProvider = helperProvider;
   }

   public static TouchListenerFactory create(Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> helperProvider) {
      return new TouchListenerFactory(helperProvider);
   }

   @Override
   public DatabaseStore get() {
      // Every call creates a new DatabaseStore. Whether the wrapped helper is shared between
      // stores depends on the provider.
      return new DatabaseStore((com.fenronor.jedai.core.repository.JedAIDatabaseHelper)this.helperProvider.get());
   }
}
