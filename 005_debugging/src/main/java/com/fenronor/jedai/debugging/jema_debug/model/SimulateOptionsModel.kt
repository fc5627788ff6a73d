/*
 * Groups a title and a simulate type with the option states listed under them.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class SimulateOptionsModel(val title: String,
                                val simulateType: String,
                                val simulateOptions: List<SimulateOptionsState>)
