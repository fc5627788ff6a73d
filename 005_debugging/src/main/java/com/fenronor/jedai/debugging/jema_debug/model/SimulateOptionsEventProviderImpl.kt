/*
 * Pure delegation with no state of its own: provideOptions and provideTypeEventOpt both build a
 * SimulateOptionsModel through the injected SimulateOptionsCreator, one from raw campaign and rule
 * identifiers and one from an existing Options state, while provideEvent turns an Event state into
 * a JedAIEvent through SimulateEventCreator.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.common.JedAIEvent

class SimulateOptionsEventProviderImpl(private val simulateOptionsCreator: SimulateOptionsCreator,
                                       private val simulateEventCreator: SimulateEventCreator) : SimulateOptionsEventProvider {
    override fun provideOptions(campaignId:String,ruleId:String,ruleType:String): SimulateOptionsModel {
        return simulateOptionsCreator.create(campaignId,ruleId,ruleType)
    }

    override fun provideTypeEventOpt(opt: SimulateOptionsState.Options): SimulateOptionsModel {
        return simulateOptionsCreator.create(opt)
    }

    override fun provideEvent(opt: SimulateOptionsState.Event): JedAIEvent {
        return simulateEventCreator.create(opt)
    }
}
