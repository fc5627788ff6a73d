/*
 * Dagger factory that supplies the ActivityTransitionListener on each get call, by handing a
 * manager from the provider to the module's provideListener.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ActivityListenerFactory private constructor(
   private val module: ActivityTransitionModule,
   private val manager: Provider<ActivityTransitionManager>
) : Factory<ActivityTransitionListener> {
   /**
    * The provider is read on every call. The module returns the manager itself, and the not-null
    * check rejects a null result.
    */
   override fun get(): ActivityTransitionListener =
      Preconditions.checkNotNullFromProvides(module.provideListener(manager.get()))

   companion object {
      fun create(
         module: ActivityTransitionModule,
         manager: Provider<ActivityTransitionManager>
      ): ActivityListenerFactory {
         return ActivityListenerFactory(
            module, manager
         )
      }
   }
}
