/*
 * Dagger factory that builds a new ActivityTransitionManager on every get call, pulling each of
 * its six dependencies from a provider. It keeps no instance of its own, so each get yields a
 * distinct manager, and providers are read only inside get.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.repository.location.LocationHistory
import dagger.internal.Factory
import javax.inject.Provider

class ActivityTransitionManagerFactory private constructor(
   private val context: Provider<Context>,
   private val systemTime: Provider<SystemTime>,
   private val locationHistory: Provider<LocationHistory>,
   private val registrar: Provider<ActivityTransitionRegistrar>,
   private val updateClient: Provider<ActivityUpdateClient>,
   private val dispatcher: Provider<ActivityDispatchExecutor>
) :
   Factory<ActivityTransitionManager> {
   /**
    * Arguments follow the constructor's parameter order. Reordering or adding constructor
    * parameters means updating this call to match.
    */
   override fun get(): ActivityTransitionManager =
      ActivityTransitionManager(context.get(), systemTime.get(),
                                locationHistory.get(), registrar.get(),
                                updateClient.get(), dispatcher.get())

   companion object {
      fun create(
         context: Provider<Context>,
         systemTime: Provider<SystemTime>,
         locationHistory: Provider<LocationHistory>,
         registrar: Provider<ActivityTransitionRegistrar>,
         updateClient: Provider<ActivityUpdateClient>,
         dispatcher: Provider<ActivityDispatchExecutor>
      ): ActivityTransitionManagerFactory {
         // Only stores the providers; none of them is read until get.
         return ActivityTransitionManagerFactory(
            context, systemTime, locationHistory, registrar, updateClient,
            dispatcher
         )
      }
   }
}
