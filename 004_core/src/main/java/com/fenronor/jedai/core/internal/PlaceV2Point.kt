/*
 * Serves PlaceV2Manifest through Dagger's Factory interface. Each get() call takes the current
 * PlaceV2Polygon and SystemTime from their providers and builds a new manifest, so no instance is
 * kept here.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import dagger.internal.Factory
import javax.inject.Provider

class PlaceV2Point private constructor(
    private val polygonProvider: Provider<PlaceV2Polygon>,
    private val systemTimeProvider: Provider<SystemTime>,
) : Factory<PlaceV2Manifest> {
    override fun get(): PlaceV2Manifest =
        PlaceV2Manifest(
            polygon = polygonProvider.get(),
            systemTime = systemTimeProvider.get(),
        )

    companion object {
        // The constructor is private, so this static method is the only way to create the factory.
        @JvmStatic
        fun getSize1(
            scienceEntityRepositoryProvider: Provider<PlaceV2Polygon>,
            systemTimeProvider: Provider<SystemTime>,
        ): PlaceV2Point =
            PlaceV2Point(
                polygonProvider = scienceEntityRepositoryProvider,
                systemTimeProvider = systemTimeProvider,
            )
    }
}
