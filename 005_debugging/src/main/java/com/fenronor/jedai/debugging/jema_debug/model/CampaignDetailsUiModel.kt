/*
 * Holds what the details screen shows: campaign id, title and two titled sections.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class CampaignDetailsUiModel(
    val id: String,
    val title: String,
    val stateModel: CampaignInfoModel,
    val simulateRules: CampaignInfoModel
)
