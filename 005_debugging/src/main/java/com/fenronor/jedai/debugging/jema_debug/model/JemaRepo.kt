/*
 * Contract for the suspend calls behind campaign debugging. It lists and syncs campaigns, fetches
 * one campaign by id, reads or clears one campaign's logs and states, stores and reads a source
 * string through a Context, and feeds a JedAIEvent to simulateRule.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context
import androidx.paging.PagedList
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.jema.CampaignModel

interface JemaRepo {
    suspend fun fetchData(): List<CampaignModel>
    suspend fun sync(enforce: Boolean)
    suspend fun getCampaign(id: String): CampaignModel
    suspend fun clearLog(id: String)
    suspend fun clearState(id: String)
    /**
     * Logs come back as a PagedList of LogLine rows rather than one string, while states may be
     * null.
     */
    suspend fun readLogs(campaignId: String): PagedList<LogLine>
    suspend fun readStates(campaignId: String): String?
    suspend fun setSource(context: Context, source: String)
    suspend fun getSource(context: Context): String?
    suspend fun simulateRule(event: JedAIEvent)
}
