/*
 * Campaign details screen states: progress while loading, the mapped details, or a
 * SimulateOptionsModel.
 */
package com.fenronor.jedai.debugging.jema_debug.model

sealed class CampaignDetailsUiStateModel {
    object Progress : CampaignDetailsUiStateModel()
    data class Details(val data: CampaignDetailsUiModel) : CampaignDetailsUiStateModel()
    data class Options(val data: SimulateOptionsModel) : CampaignDetailsUiStateModel()
}
