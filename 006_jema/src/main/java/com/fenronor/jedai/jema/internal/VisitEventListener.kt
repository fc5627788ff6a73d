/*
 * Forwards every received event to JemaEngine.handleVisitEvent, which ignores any event type it
 * does not accept.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener

internal class VisitEventListener(private val engine: JemaEngine) :
    JedAIEventListener {
    override fun onEvent(event: JedAIEvent) {
        engine.handleVisitEvent(event)
    }
}
