/*
 * Builds the simulation menus: a first menu from a rule, and a second menu from one picked Options
 * entry.
 */
package com.fenronor.jedai.debugging.jema_debug.model

interface SimulateOptionsCreator {
    fun create(campaignId: String, ruleId: String, ruleType: String): SimulateOptionsModel
    fun create(opt: SimulateOptionsState.Options): SimulateOptionsModel
}
