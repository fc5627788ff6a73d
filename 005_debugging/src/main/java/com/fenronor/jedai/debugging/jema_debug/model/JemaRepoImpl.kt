/*
 * Wraps the JedAIJema API for the debugging screens, running its calls on the IO dispatcher and
 * keeping an in-memory map of active campaigns keyed by id. fetchData and getCampaign fill that
 * map through addToCache, which replaces its whole contents, and read it back through cacheLock,
 * so one Mutex guards every cache access. Logs come back as a PagedList read from a File. The
 * chosen source is both passed to the API and stored in shared preferences.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.content.Context
import androidx.paging.PagedList
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.debugging.jema_debug.common.SharedPreferencesCommonUtils
import com.fenronor.jedai.debugging.jema_debug.ui.logs.LogDataSource
import com.fenronor.jedai.debugging.jema_debug.ui.logs.LogLinesProviderImpl
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.JedAIJema
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class JemaRepoImpl(
    internal val jemaApi: JedAIJema,
    private val sourceMapper: SourceMapper
) : JemaRepo {

    /**
     * Holds only the most recently loaded set of campaigns, with nothing merged across loads, so
     * an id missing from the latest load is gone.
     */
    internal val cache = mutableMapOf<String, CampaignModel>()
    private val cacheMutex = Mutex()

    override suspend fun fetchData(): List<CampaignModel> {
        return withContext(Dispatchers.IO) {
            val campaigns = async {
                // Waits two seconds before loading, so each fetchData call takes at least that
                // long.
                delay(2000)
                jemaApi.loadActiveCampaigns()
            }

            addToCache(campaigns.await())

            // toList copies the values, so callers keep a stable list even after the cache is
            // later replaced.
            val result = cacheLock { cache.values.toList() }
            result
        }
    }

    override suspend fun sync(enforce: Boolean) {
        withContext(Dispatchers.IO) { jemaApi.suspendSyncCampaigns(enforce) }
    }

    override suspend fun getCampaign(id: String): CampaignModel {
        return withContext(Dispatchers.IO) {
            // On a miss, reloads all active campaigns, replaces the cache and looks again; if the
            // id is still absent it throws, so callers get a campaign or an exception, never null.
            cacheLock { cache[id] } ?: run {
                addToCache(jemaApi.loadActiveCampaigns())
                return@withContext cacheLock { cache[id] } ?: throw java.lang.Exception("Campaign not exist")
            }
        }
    }

    override suspend fun clearLog(id: String) {
        withContext(Dispatchers.IO) {
            jemaApi.clearLog(id)
        }
    }

    override suspend fun clearState(id: String) {
        withContext(Dispatchers.IO) {
            jemaApi.clearState(id)
        }
    }

    override suspend fun simulateRule(event: JedAIEvent) {
        withContext(Dispatchers.IO) {
            when (event) {
                is VisitEvent -> jemaApi.simulateRule(event)
                is ActivityEvent -> jemaApi.simulateRule(event)
                is GeofenceEvent -> jemaApi.simulateRule(event)
                is HeartbeatEvent -> jemaApi.simulateRule(event)
            }
        }
    }

    override suspend fun readLogs(campaignId: String): PagedList<LogLine> = withContext(Dispatchers.IO) {
        getPageList(
            jemaApi.readAllLogs(campaignId),
            getPageListConfig()
        )
    }

    /**
     * Page-load notifications are posted on the Main dispatcher and pages are read on IO; the
     * boundary callback overrides nothing.
     */
    private fun getPageList(it: File, config: PagedList.Config): PagedList<LogLine> =
        PagedList.Builder(LogDataSource(LogLinesProviderImpl(it)), config)
            .setNotifyExecutor(Dispatchers.Main.asExecutor())
            .setFetchExecutor(Dispatchers.IO.asExecutor())
            .setBoundaryCallback(object : PagedList.BoundaryCallback<LogLine>() {})
            .build()

    /**
     * Pages hold ten log lines and placeholders are off, so the list size counts only lines
     * already loaded.
     */
    private fun getPageListConfig(): PagedList.Config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(10)
        .build()

    override suspend fun readStates(campaignId: String): String = withContext(Dispatchers.IO) {
        jemaApi.readAllState(campaignId)
    }

    override suspend fun setSource(context: Context, source: String) {
        val mappedSource = sourceMapper.mapFrom(source)
        jemaApi.setSource(mappedSource)
        // Stores the mapped value, so getSource later returns that and not the raw string passed
        // in.
        SharedPreferencesCommonUtils.storeManifestUrl(context, mappedSource)
    }

    override suspend fun getSource(context: Context): String? {
        return SharedPreferencesCommonUtils.getCurrentManifestUrl(context)
    }

    internal suspend fun clearCache() {
        cacheLock { cache.clear() }
    }

    internal suspend fun addToCache(source: Map<String, CampaignModel>) {
        cacheLock {
            cache.clear()
            cache.putAll(source)
        }
    }

    /**
     * Mutex is not reentrant, so an action must not call cacheLock again or it suspends forever.
     */
    internal suspend fun <T> cacheLock(action: () -> T) = cacheMutex.withLock(action = action)
}
