package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.EventConfig
import com.fenronor.jedai.common.JedAIEventListener

/**
 * Stand-in for the missing registration of the engine's events: a listener added here gets the
 * events its config asks for, until it is removed.
 */
interface EventDispatcher {
    fun addListener(listener: JedAIEventListener, config: EventConfig)
    fun removeListener(listener: JedAIEventListener)
}
