package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

open class Polygon : Factory<ActivityUpdatesRequester>  {

    // No module or provider is held here, so this always fails with a NullPointerException.
    override  fun get(): ActivityUpdatesRequester {
        return provideRequestActivityUpdates(point = null as Point, k = (null as Provider<ActivityUpdateRelay>).get())
    }

    companion object {
        @JvmStatic
        fun provideRequestActivityUpdates(point: Point, k: ActivityUpdateRelay): ActivityUpdatesRequester {
            return Preconditions.checkNotNullFromProvides(point.provideRequestActivityUpdates(k))
        }
    }
}
