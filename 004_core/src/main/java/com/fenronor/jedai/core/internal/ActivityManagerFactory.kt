/*
 * Dagger factory that builds a new PermissionChecker on every get call. It takes a Context, an
 * ActivityTypeUpdater and an ActivityMonitor, each read from its own Provider at that moment.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class ActivityManagerFactory
private constructor(
  private val contextProvider: Provider<Context>,
  private val activityUpdateRelayProvider: Provider<ActivityTypeUpdater>,
  private val activityMonitorProvider: Provider<ActivityMonitor>
) : Factory<PermissionChecker> {
  // The providers are read in constructor-argument order; activityUpdateRelayProvider supplies an
  // ActivityTypeUpdater.
  override fun get(): PermissionChecker = PermissionChecker(contextProvider.get(), activityUpdateRelayProvider.get(), activityMonitorProvider.get())

  companion object {
    // create only stores the providers, and nothing is read from them until get.
    @JvmStatic
    fun create(
        contextProvider: Provider<Context>,
        activityUpdateRelayProvider: Provider<ActivityTypeUpdater>,
        activityMonitorProvider: Provider<ActivityMonitor>
    ): ActivityManagerFactory =
        ActivityManagerFactory(contextProvider, activityUpdateRelayProvider, activityMonitorProvider)
  }
}
