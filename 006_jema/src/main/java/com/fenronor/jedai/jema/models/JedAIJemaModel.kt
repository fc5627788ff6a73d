/*
 * Holds the four triggers; JemaEngine.registerScript files each script under exactly one.
 */
package com.fenronor.jedai.jema.models

import androidx.annotation.Keep

@Keep
class JedAIJemaModel {
    @Keep
    enum class RuleTrigger {
        visitEvent, activityEvent, geofenceEvent, pulseEvent
    }
}
