/*
 * Dagger factory for PlaceV2.Polygon. Each get call takes a KeyForwarder from its provider and
 * passes it to PlacesModule.polygon. Instances come only from create.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class PolygonFactory private constructor(
    private val module: PlacesModule,
    private val profileProvider: Provider<KeyForwarder>
) : Factory<PlaceV2.Polygon> {
    override fun get(): PlaceV2.Polygon {
        // checkNotNullFromProvides turns a null polygon from the module into an exception at this
        // point.
        return Preconditions.checkNotNullFromProvides(
            module.polygon(
                profileProvider.get()
            )
        )
    }

    companion object {
        /**
         * Creates a factory for [PlaceV2.Polygon].
         */
        @JvmStatic
        fun create(module: PlacesModule, profileProvider: Provider<KeyForwarder>): PolygonFactory {
            return PolygonFactory(module, profileProvider)
        }
    }
}
