/*
 * Dagger factory that builds a new KeyForwarder on each get() from the PlaceManifest its provider
 * supplies; instances come only from create, since the constructor is private.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import javax.inject.Provider

class ManifestProcessorFactory private constructor(private val manifestProvider: Provider<PlaceManifest>) : Factory<KeyForwarder> {

    override fun get(): KeyForwarder {
        val manifest = manifestProvider.get()
        return KeyForwarder(manifest)
    }

    companion object {
        @JvmStatic
        fun create(manifestProvider: Provider<PlaceManifest>): ManifestProcessorFactory {
            return ManifestProcessorFactory(manifestProvider)
        }
    }
}
