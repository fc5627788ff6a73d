/*
 * Dagger factory for TransportationModelExecutor. Each get call takes a Place from its provider
 * and passes it to PlacesModule.executor. checkNotNullFromProvides throws if that method returns
 * null. The constructor is private, so create is the only way to get an instance.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ExecutorFactory private constructor(
    private val module: PlacesModule,
    private val placeProvider: Provider<PlaceV2.Place>
) : Factory<TransportationModelExecutor> {
    override fun get(): TransportationModelExecutor {
        return Preconditions.checkNotNullFromProvides(
            module.executor(
                placeProvider.get()
            )
        )
    }

    companion object {
        /**
         * Creates a factory for [TransportationModelExecutor].
         */
        @JvmStatic
        fun create(module: PlacesModule, placeProvider: Provider<PlaceV2.Place>): ExecutorFactory {
            return ExecutorFactory(module, placeProvider)
        }
    }
}
