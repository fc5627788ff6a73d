/*
 * Passes each received event unchanged to the engine's activity handler.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener

/**
 * JEMA's subscription for Activity events.
 */
internal class ActivityEventListener(private val engine: JemaEngine) : JedAIEventListener {

    override fun onEvent(jedaiEvent: JedAIEvent) {
        // Only types 16 and 32 reach the activity rules there; others are dropped.
        engine.handleActivityEvent(jedaiEvent)
    }
}
