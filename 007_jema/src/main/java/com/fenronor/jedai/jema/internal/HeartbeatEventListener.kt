/*
 * Passes each received event unchanged to the engine's heartbeat handler.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener

/**
 * JEMA's subscription for Heartbeat events.
 */
internal class HeartbeatEventListener(private val engine: JemaEngine) : JedAIEventListener {

    override fun onEvent(jedaiEvent: JedAIEvent) {
        // Only type 256 reaches the heartbeat rules; the engine's pulse feeds this handler too.
        engine.handleHeartbeatEvent(jedaiEvent)
    }
}
