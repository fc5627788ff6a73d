/*
 * Two data-class variants, Options and Event, share campaignId, id and title and implement
 * DiffUtilsModel, so a list differ matches items by id and compares their content by data-class
 * equality.
 */
package com.fenronor.jedai.debugging.jema_debug.model

sealed class SimulateOptionsState : DiffUtilsModel<SimulateOptionsState> {

    abstract val campaignId: String
    abstract val id: String
    abstract val title: String

    data class Options(override val campaignId: String,
                       override val id: String,
                       override val title: String,
                       val ruleId: String,
                       val ruleType: String,
                       val optType: String
    ) : SimulateOptionsState() {
        /**
         * Matching uses id alone, even across subtypes, so an Options and an Event with the same
         * id count as one item.
         */
        override fun isSameItem(newModel: SimulateOptionsState): Boolean {
            return this.id == newModel.id
        }

        /**
         * Data-class equality compares every constructor field, and it is false when newModel is
         * the other subtype.
         */
        override fun isSameContent(newModel: SimulateOptionsState): Boolean {
            return this == newModel
        }
    }

    data class Event(override val campaignId: String,
                     override val id: String,
                     override val title: String,
                     val ruleId: String,
                     val ruleType: String,
                     val triggerId: String? = null,
                     val optType: String
    ) : SimulateOptionsState() {

        override fun isSameItem(newModel: SimulateOptionsState): Boolean {
            return this.id == newModel.id
        }

        override fun isSameContent(newModel: SimulateOptionsState): Boolean {
            return this == newModel
        }
    }
}
