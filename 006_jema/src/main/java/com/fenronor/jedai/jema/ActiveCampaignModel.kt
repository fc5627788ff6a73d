/*
 * Holds one campaign as immutable values: its dates as strings, its rules, a PrerModel and a
 * trigger count.
 */
package com.fenronor.jedai.jema

import androidx.annotation.Keep
import com.fenronor.jedai.jema.campaign.models.Asset
import com.fenronor.jedai.jema.campaign.models.Notification

/**
 * Keep stops R8/ProGuard from removing or renaming this class, and assets and notification default
 * to null when left out.
 */
@Keep
data class ActiveCampaignModel(
        val identifier: String,
        val title: String,
        val startDate: String,
        val endDate: String,
        val rules: List<RulesModel>,
        val testPrer: PrerModel,
        val triggeredCount: Long,
        val assets: List<Asset>? = null,
        val notification: Notification? = null
)
