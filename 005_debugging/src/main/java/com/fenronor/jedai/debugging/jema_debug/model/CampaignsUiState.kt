/*
 * Campaign list screen states: loading, or the rows to show.
 */
package com.fenronor.jedai.debugging.jema_debug.model

sealed class CampaignsUiState {
    object Progress : CampaignsUiState()
    data class Campaigns(val data: List<CampaignsUiModel>) : CampaignsUiState()
}
