/*
 * Passes each received event unchanged to the engine's geofence handler.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener

/**
 * JEMA's subscription for Geofence events.
 */
internal class GeofenceEventListener(private val engine: JemaEngine) : JedAIEventListener {

    override fun onEvent(jedaiEvent: JedAIEvent) {
        // Only types 4 and 8 reach the geofence rules there; others are dropped.
        engine.handleGeofenceEvent(jedaiEvent)
    }
}
