/*
 * Dagger factory that hands out the ActivityUpdateRelay from ActivityModule.provideUpdateRelay,
 * throwing if the module returns null.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions

class ActivityClientFactory
private constructor(private val module: ActivityModule) : Factory<ActivityUpdateRelay> {
  // No instance is stored here, so each get calls the module again.
  override fun get(): ActivityUpdateRelay = Preconditions.checkNotNullFromProvides(module.provideUpdateRelay())

  companion object {
    @JvmStatic
    fun create(module: ActivityModule): ActivityClientFactory = ActivityClientFactory(module)
  }
}
