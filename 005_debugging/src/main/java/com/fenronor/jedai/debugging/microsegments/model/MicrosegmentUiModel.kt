/*
 * Turns a list of Stats entries into one microsegment display model named after the first entry,
 * with one row per entry and row shading that flips each time the time range changes. An empty
 * list gives an empty name and no rows.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class MicrosegmentUiModel(
    val name: String,
    val values: List<MicrosegmentRangeUiModel>
) : DiffUtilsModel<MicrosegmentUiModel> {

    constructor(stats: List<Stats>) : this(
        stats.firstOrNull()?.name ?: "",
        ArrayList()
    ) {
        var bg = false
        var lastRange: TimeRange? = null

        // Alternate the background each time the time range changes
        stats.forEach {
            // Example: ranges A, A, B, A give shading true, true, false, true; the first row is
            // always true because lastRange starts as null.
            bg =
                if (lastRange != it.timeRange) !bg
                else bg
            lastRange = it.timeRange
            (values as MutableList).add(MicrosegmentRangeUiModel(it, bg))
        }
    }

    override fun isSameItem(newModel: MicrosegmentUiModel): Boolean {
        return name == newModel.name
    }

    override fun isSameContent(newModel: MicrosegmentUiModel): Boolean {
        return this == newModel
    }


}
