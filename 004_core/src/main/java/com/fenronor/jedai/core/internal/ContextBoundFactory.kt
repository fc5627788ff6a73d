/*
 * Dagger factory that builds a new LocationSettings from the provider's Context on each get(); it
 * is constructed only through the static create().
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class ContextBoundFactory private constructor(private val contextProvider: Provider<Context>) : Factory<LocationSettings> {
    override fun get(): LocationSettings = LocationSettings(contextProvider.get())

    companion object {
        @JvmStatic
        fun create(contextProvider: Provider<Context>): ContextBoundFactory = ContextBoundFactory(contextProvider)
    }
}
