/*
 * A pickable row for a debugging list, matched by name for diffing, whose name can round-trip to
 * and from a TimeRange constant.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class SelectableOptionUiModel(
    val name: String,
    var selected: Boolean = false
) : DiffUtilsModel<SelectableOptionUiModel> {
    override fun isSameItem(newModel: SelectableOptionUiModel): Boolean {
        return name == newModel.name
    }

    override fun isSameContent(newModel: SelectableOptionUiModel): Boolean {
        return name == newModel.name && selected == newModel.selected
    }

    constructor(timeRange: TimeRange) : this(timeRange.name)

    /**
     * valueOf throws IllegalArgumentException when the name is not a TimeRange constant.
     */
    fun getTimeRange(): TimeRange = TimeRange.valueOf(name)
}
