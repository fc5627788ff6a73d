/*
 * Links start and stop callbacks to an event subscription. Between onStart and onStop, each
 * VersionedKey from ActivityEventSource goes to the VersionedKeyHandler.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class ActivityRecognitionRelay @Inject constructor(
    private val eventSource: ActivityEventSource,
    private val eventHandler: VersionedKeyHandler)
    : Callbacks {

    override fun onStart() {
        // The same listener object is given to both register and unregister.
        eventSource.register(listener)
    }

    override fun onStop() {
        eventSource.unregister(listener)
    }

    // Forwards every event from the source to the handler
    private val listener = object : ActivityEventListener {
        override fun onEvent(event: VersionedKey) {
            eventHandler.onKey(event)
        }
    }
}
