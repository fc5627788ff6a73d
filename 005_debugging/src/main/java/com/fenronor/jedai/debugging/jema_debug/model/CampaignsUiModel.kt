/*
 * Row model for the campaign list, built directly from a jema campaign.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.CampaignModel

data class CampaignsUiModel(
    val id: String,
    val title: String,
    val version: Int,
    val modificationTime: String
) : DiffUtilsModel<CampaignsUiModel> {

    constructor(campaignModel: CampaignModel) : this(
        campaignModel.identifier,
        campaignModel.title,
        campaignModel.version,
        campaignModel.modificationDate
    )

    /**
     * Rows match by id alone, while content equality uses the data class and compares all four
     * fields, so a new version or modification time marks the same row as changed.
     */
    override fun isSameItem(newModel: CampaignsUiModel): Boolean = id == newModel.id

    override fun isSameContent(newModel: CampaignsUiModel): Boolean = this == newModel
}
