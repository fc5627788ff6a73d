package com.fenronor.jedai.core.internal

import javax.inject.Inject

internal class ActivityRecognitionRelay @Inject constructor(
    private val eventSource: ActivityEventSource,
    private val eventHandler: ActivityEventHandler)
    : Callbacks {

    override fun start() {
        eventSource.register(listener)
    }

    override fun stop() {
        eventSource.unregister(listener)
    }

    // Forwards every event from the source to the handler
    private val listener = object : ActivityEventListener {
        override fun onEvent(event: ActivityEvent.VersionedKey) {
            eventHandler.handle(event)
        }
    }
}
