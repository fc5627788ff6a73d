/*
 * Keeps a set of JemaEventListeners and hands each dispatched JemaEvent to every one of them.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.jema.api.JemaEventListener

internal class JemaEventDispatcher {
    /**
     * Being a set, adding one listener twice keeps a single entry.
     */
    private val listeners = HashSet<JemaEventListener>()

    fun addListener(configListener: JemaEventListener) {
        listeners.add(configListener)
    }

    fun removeListener(configListener: JemaEventListener) {
        listeners.remove(configListener)
    }

    internal fun dispatch(event: JemaEvent) {
        listeners.forEach { it.onEvent(event) }
    }
}
