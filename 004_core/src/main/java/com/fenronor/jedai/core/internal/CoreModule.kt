/*
 * Dagger module whose providers each take an injected concrete instance and return it unchanged
 * under a different declared type. All providers are marked @Singleton, so every binding resolves
 * to one shared instance within the component's singleton scope.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class CoreModule {

    @Provides
    @Singleton
    fun provideCallbacks(
        activityRecognitionRelay: ActivityRecognitionRelay
    ): Callbacks = activityRecognitionRelay

    @Provides
    @Singleton
    fun provideModel(mobileModel: KeyForwarder): Polygon = mobileModel

    @Provides
    @Singleton
    fun provideTransportationModelManifest(transportationModelExecutor: Place): TransportationModelExecutor =
        transportationModelExecutor

    @Provides
    @Singleton
    fun provideTransportationModelExecutor(transportationModelExecutorImpl: TransportationModelExecutorImpl): Manifest =
        transportationModelExecutorImpl
}
