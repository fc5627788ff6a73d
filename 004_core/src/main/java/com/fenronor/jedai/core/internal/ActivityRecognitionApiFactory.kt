/*
 * Dagger factory that gets the ActivityRecognitionApi from ActivityModule.provideRecognitionApi,
 * passing it an ActivityUpdateRelay.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ActivityRecognitionApiFactory
private constructor(
  private val module: ActivityModule,
  private val updateRelayProvider: Provider<ActivityUpdateRelay>
) : Factory<ActivityRecognitionApi> {
  // The relay is fetched on each get, before the module call, and a null result from the module
  // throws.
  override fun get(): ActivityRecognitionApi = Preconditions.checkNotNullFromProvides(module.provideRecognitionApi(updateRelayProvider.get()))

  companion object {
    @JvmStatic
    fun create(
        module: ActivityModule,
        updateRelayProvider: Provider<ActivityUpdateRelay>
    ): ActivityRecognitionApiFactory = ActivityRecognitionApiFactory(module, updateRelayProvider)
  }
}
