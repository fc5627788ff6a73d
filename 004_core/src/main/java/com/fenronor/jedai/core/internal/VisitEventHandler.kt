/*
 * Matches one event against the registrar's POI store and queues a PoiVisitTask on the worker
 * executor for the match.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.visit.VisitEvent

internal class VisitEventHandler(
    val registrar: VisitPoiRegistrar,
    val event: JedAIEvent
) {
    fun handle() {
        // The cast throws for any event that is not a VisitEvent, and a null match queues nothing.
        registrar.poiStore.matchVisit(event as VisitEvent)?.let {
            registrar.executor.execute(PoiVisitTask(it, this))
        }
    }
}
