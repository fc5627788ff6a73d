/*
 * Dagger factory for PlaceV2.Manifest. Each get call takes a TransportationModelExecutorImpl from
 * its provider and passes it to PlacesModule.manifest. Instances come only from create, because
 * the constructor is private.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ManifestFactory private constructor(
    private val module: PlacesModule,
    private val compatProvider: Provider<TransportationModelExecutorImpl>
) : Factory<PlaceV2.Manifest> {
    override fun get(): PlaceV2.Manifest {
        // A null result from module.manifest throws here instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(
            module.manifest(
                compatProvider.get()
            )
        )
    }

    companion object {
        /**
         * Creates a factory for [PlaceV2.Manifest].
         */
        @JvmStatic
        fun create(
            module: PlacesModule,
            compatProvider: Provider<TransportationModelExecutorImpl>
        ): ManifestFactory {
            return ManifestFactory(
                module,
                compatProvider
            )
        }
    }
}
