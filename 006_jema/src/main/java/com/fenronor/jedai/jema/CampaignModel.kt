/*
 * Holds the same campaign data as ActiveCampaignModel, adds a modification date and an integer
 * version, and names its PrerModel field prer.
 */
package com.fenronor.jedai.jema

import androidx.annotation.Keep
import com.fenronor.jedai.jema.campaign.models.Asset
import com.fenronor.jedai.jema.campaign.models.Notification

/**
 * Data-class equality compares every constructor field, so two copies that differ only in version
 * are not equal.
 */
@Keep
data class CampaignModel(
    val identifier: String,
    val title: String,
    val startDate: String,
    val endDate: String,
    val rules: List<RulesModel>,
    val modificationDate: String,
    val version: Int,
    val prer: PrerModel,
    val triggeredCount: Long,
    val assets: List<Asset>? = null,
    val notification: Notification? = null
)
