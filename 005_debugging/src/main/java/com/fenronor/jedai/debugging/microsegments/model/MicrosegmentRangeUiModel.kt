/*
 * Holds one display row of a microsegment, built from a Stats entry whose time range value becomes
 * the name; list diffing compares rows through the two overrides below.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class MicrosegmentRangeUiModel(
    val name: String,
    val index1: String?,
    val index2: String?,
    val value: String,
    val background: Boolean
) : DiffUtilsModel<MicrosegmentRangeUiModel> {

    constructor(stats: Stats, bg: Boolean) : this(
        stats.timeRange.value,
        stats.index1,
        stats.index2,
        stats.text,
        bg
    )

    /**
     * Identity ignores index2, value and background, so a changed value or shading is treated as a
     * content change of the same row.
     */
    override fun isSameItem(newModel: MicrosegmentRangeUiModel): Boolean {
        return name == newModel.name && index1 == newModel.index1
    }

    override fun isSameContent(newModel: MicrosegmentRangeUiModel): Boolean {
        return this == newModel
    }
}
