package com.fenronor.jedai.core.internal

import android.location.LocationListener
import android.os.Handler

/**
 * Stand-in for the missing location input of the SDK (the Callbacks that ProvidersModule binds):
 * on start it registers [listener] with the source's listener registry, to be called on
 * [handler], and starts the source, which asks LocationManager (or, for FusedLocationRequest, the
 * fused-location client) for updates; on stop it stops the
 * source and takes the listener out.
 */
class CallbacksSource(
    private val source: LocationSource,
    private val registry: ClientSettings.Builder,
    private val config: SourceConfig,
    private val handler: Handler,
    private val listener: LocationListener
) : Callbacks {

    override fun onStart() {
        registry.register(handler, listener)
        source.start(config)
    }

    override fun onStop() {
        source.stop()
        registry.unregister(listener)
    }
}
