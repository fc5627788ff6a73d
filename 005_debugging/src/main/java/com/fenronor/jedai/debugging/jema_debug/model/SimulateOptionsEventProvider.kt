/*
 * Mirrors both creators behind one interface: the first menu for a rule, the second menu for a
 * picked Options entry, and the JedAIEvent for a picked Event.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.JedAIEvent

interface SimulateOptionsEventProvider {
    fun provideOptions(campaignId: String, ruleId: String, ruleType: String): SimulateOptionsModel
    fun provideTypeEventOpt(opt: SimulateOptionsState.Options): SimulateOptionsModel
    fun provideEvent(opt: SimulateOptionsState.Event): JedAIEvent
}
