/*
 * Passes each received event unchanged to the engine's visit handler.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener

/**
 * JEMA's subscription for Visit events.
 */
internal class VisitEventListener(private val engine: JemaEngine) : JedAIEventListener {

    override fun onEvent(jedaiEvent: JedAIEvent) {
        // Only types 2 and 512 reach the visit rules there; others are dropped.
        engine.handleVisitEvent(jedaiEvent)
    }
}
