/*
 * Dagger module that binds ActivityTransitionListener to the ActivityTransitionManager instance,
 * so both resolve to one object.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ActivityTransitionModule {
   @Provides
   @Singleton
   fun provideListener(manager: ActivityTransitionManager): ActivityTransitionListener =
      manager
}
