/*
 * Dagger factory for Callbacks. Each get call passes the relay provider's current
 * ActivityRecognitionRelay to PlacesModule.callbacks and throws if the result is null. create is
 * the only way to get an instance.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ModelFactory private constructor(
  private val module: PlacesModule,
  private val relayProvider: Provider<ActivityRecognitionRelay>
) : Factory<Callbacks> {
  override fun get(): Callbacks =
      Preconditions.checkNotNullFromProvides(module.callbacks(relayProvider.get()))

  companion object {
    /**
     * Creates a factory for [Callbacks].
     */
    @JvmStatic
    fun create(module: PlacesModule, relayProvider: Provider<ActivityRecognitionRelay>):
        ModelFactory = ModelFactory(module, relayProvider)
  }
}
