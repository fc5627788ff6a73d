/*
 * Receives API events and starts a VisitEventHandler for each one on the registrar's background
 * dispatcher.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.JedAIEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VisitListener(
    private val registrar: VisitPoiRegistrar
) : JedAIEventListener {
    override fun onEvent(event: JedAIEvent) {
        // The immediate dispatcher runs the handler without redispatching when already on that
        // dispatcher's thread; a new scope is made per event and is never kept or cancelled.
        CoroutineScope(registrar.dispatcher.immediate).launch {
            VisitEventHandler(registrar, event).handle()
        }
    }
}
