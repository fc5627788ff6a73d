/*
 * A titled section of entries, filled by the mapper from strings and rules.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class CampaignInfoModel(val title: String, val data: List<InfoModel>)
