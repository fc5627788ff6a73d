/*
 * Runnable that passes a matched POI and the visit id from its handler's event to the registrar's
 * visit manager.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.VisitEvent

internal class PoiVisitTask(
    private val poi: Poi,
    private val handler: VisitEventHandler
) : Runnable {
    override fun run() =
        handler.registrar.interval.setVersion((handler.event as VisitEvent).visitId, poi, false)
}
