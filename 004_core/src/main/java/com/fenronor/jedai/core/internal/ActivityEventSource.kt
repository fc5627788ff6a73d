package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing source of versioned-key events that [ActivityRecognitionRelay]
 * subscribes its listener to on start and unsubscribes on stop.
 */
interface ActivityEventSource {
    fun register(listener: ActivityEventListener)

    fun unregister(listener: ActivityEventListener)
}
