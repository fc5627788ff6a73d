/*
 * Dagger factory producing a new VisitDatabase on each get call, built from the location history
 * and location settings providers.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.repository.location.LocationHistory
import dagger.internal.Factory
import javax.inject.Provider

class HistoryAwareFactory private constructor(
   private val context: Provider<Context>,
   private val history: Provider<LocationHistory>,
   private val locationSettings: Provider<LocationSettings>
) :
   Factory<VisitDatabase> {
   override fun get(): VisitDatabase {
      context.get()
      return VisitDatabase(history.get(), locationSettings.get())
   }

   companion object {
      fun create(
         context: Provider<Context>,
         history: Provider<LocationHistory>,
         locationSettings: Provider<LocationSettings>
      ): HistoryAwareFactory {
         // Stores the three providers without reading any; each get call reads them again.
         return HistoryAwareFactory(
            context, history, locationSettings
         )
      }
   }
}
