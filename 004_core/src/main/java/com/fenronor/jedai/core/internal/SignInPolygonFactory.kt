/*
 * Dagger factory that builds a new ActivityRecognitionRelay on every get call from the current
 * config and store provider values.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import javax.inject.Provider

/**
 * The constructor is private, so instances come only from create.
 */
class SignInPolygonFactory private constructor(
    private val configProvider: Provider<RelayConfig>,
    private val storeProvider: Provider<RelayStore>
) : Factory<ActivityRecognitionRelay> {

    /**
     * Each call reads the config provider before the store provider.
     */
    override fun get() = ActivityRecognitionRelay(
        configProvider.get(),
        storeProvider.get()
    )

    companion object {
        @JvmStatic
        fun create(configProvider: Provider<RelayConfig>, storeProvider: Provider<RelayStore>) =
            SignInPolygonFactory(configProvider, storeProvider)
    }
}
