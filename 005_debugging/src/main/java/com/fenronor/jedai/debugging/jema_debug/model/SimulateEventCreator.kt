/*
 * Turns a picked simulation Event option into the JedAIEvent that gets replayed.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.JedAIEvent

interface SimulateEventCreator {
    fun create(opt: SimulateOptionsState.Event): JedAIEvent
}
