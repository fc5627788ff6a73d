/*
 * Maps each campaign to a list row through the CampaignsUiModel constructor.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.CampaignModel

class CampaignsUiModelMapper : Mapper<CampaignModel, CampaignsUiModel> {

    override fun mapFrom(source: CampaignModel): CampaignsUiModel = CampaignsUiModel(source)
}
