/*
 * Forwards every received event to JemaEngine.handleActivityEvent, which ignores any event type it
 * does not accept.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener

internal class ActivityEventListener(private val engine: JemaEngine) :
    JedAIEventListener {
    override fun onEvent(event: JedAIEvent) {
        engine.handleActivityEvent(event)
    }
}
