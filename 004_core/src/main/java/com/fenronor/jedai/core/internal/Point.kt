/*
 * Dagger module that provides one ActivityUpdateRelay and exposes it, by casting, as
 * ActivityUpdatesRequester and ActivityRecognitionApi.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class Point {
    @Provides
    fun provideRequestActivityUpdates(k: ActivityUpdateRelay): ActivityUpdatesRequester {
        return k as ActivityUpdatesRequester
    }

    @Singleton
    @Provides
    fun provideActivityUpdateRelay(): ActivityUpdateRelay = ActivityUpdateRelay()

    @Provides
    fun provideActivityRecognitionApi(k: ActivityUpdateRelay): ActivityRecognitionApi {
        return k as ActivityRecognitionApi
    }
}
