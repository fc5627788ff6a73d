/*
 * A view model for a campaign debug screen: it loads a campaign from the repository, maps it to a
 * UI state, and reads the campaign's stored states and paged logs into separate live data. The
 * clear, simulate and rule actions post a Progress state, do their repository work and then read
 * the data again. Each read waits a fixed delay first: one second for states and two seconds for
 * logs. Screen states (Progress, Details, Options) go through the campaign stream, while states
 * and logs have their own streams.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.fenronor.jedai.common.JedAIEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiStateModel
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo
import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState
import com.fenronor.jedai.debugging.ui.SingleLiveEvent
import com.fenronor.jedai.jema.CampaignModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CampaignDetailsViewModel @Inject constructor(
    internal val repo: JemaRepo,
    internal val uiMapper: CampaignDetailsUiMapper,
    internal val simulateOptionsEventProvider: SimulateOptionsEventProvider
) : ViewModel() {

    /**
     * Only this class posts to the stream, and it does so through postUiModel; the UI reads it
     * through the read-only campaign property.
     */
    private val campaignMutableLiveData = SingleLiveEvent<CampaignDetailsUiStateModel>()
    val campaign: LiveData<CampaignDetailsUiStateModel>
        get() = campaignMutableLiveData

    val logs = SingleLiveEvent<PagedList<LogLine>>()
    val status = SingleLiveEvent<List<InfoModel>>()

    fun getCampaign(identifier: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val campaignModel = repo.getCampaign(identifier)
            // This suspends until the mapped Details state has been posted, so the reads below
            // start only after that.
            onCampaignReceived(campaignModel)
            // Both reads are children of this coroutine and run at the same time, each after its
            // own delay.
            readStates(this, identifier)
            readLogs(this, identifier)
        }
    }

    fun onLogClearClicked(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            postUiModel(CampaignDetailsUiStateModel.Progress)
            // The clear runs in its own child coroutine and is awaited before the read.
            coroutineScope { clearLogs(this, id) }
            readLogs(this, id)
        }
    }

    fun onStateClearClicked(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            postUiModel(CampaignDetailsUiStateModel.Progress)
            // Like the log clear, coroutineScope waits for the launched clear to finish before the
            // state read starts.
            coroutineScope { clearStates(this, id) }
            readStates(this, id)
        }
    }

    private fun clearStates(scope: CoroutineScope, id: String) {
        scope.launch {
            repo.clearState(id)
        }
    }

    private fun clearLogs(scope: CoroutineScope, id: String) {
        scope.launch {
            repo.clearLog(id)
        }
    }

    internal fun readStates(scope: CoroutineScope, id: String) {
        scope.launch(Dispatchers.IO) {
            delay(timeMillis = 1000)
            val stringJson = repo.readStates(id)
            // A null or empty result posts nothing, so status keeps its previous list.
            if (!stringJson.isNullOrEmpty()) {
                val jObject = JSONObject(stringJson)
                // Only entries whose value is a String are kept; for example, entries "a" to "x"
                // and "b" to 2 give a single InfoModel("a", "x").
                val infos = jObject.toMap().filter { it.value is String }
                    .map { entry ->
                        InfoModel(
                            entry.key as String,
                            entry.value as String
                        )
                    }
                status.postValue(infos)
            }
        }
    }

    /**
     * Waits two seconds before reading, which is longer than the state read's one second. Callers
     * complete their clear or simulate step before calling it.
     */
    internal fun readLogs(scope: CoroutineScope, id: String) {
        scope.launch(Dispatchers.IO) {
            delay(2000)
            val pagedList = repo.readLogs(id)
            logs.postValue(pagedList)
        }
    }

    fun onSimulateOptClicked(opt: SimulateOptionsState, campaignId: String) {
        when (opt) {
            is SimulateOptionsState.Event -> {
                viewModelScope.launch(Dispatchers.IO) {
                    postUiModel(CampaignDetailsUiStateModel.Progress)
                    // The simulated event is sent and awaited before the reads below.
                    launch {
                        val event = simulateOptionsEventProvider.provideEvent(opt)
                        repo.simulateRule(event)
                    }.join()
                    // These reads are launched only after join returns, so they see the effects of
                    // the simulated event.
                    readStates(this, campaignId)
                    readLogs(this, campaignId)
                }
            }
            is SimulateOptionsState.Options -> {
                // Options only asks for more choices, so no Progress state is posted and nothing
                // is read.
                postAdditionalOptions(opt)
            }
        }
    }

    private fun postAdditionalOptions(opt: SimulateOptionsState.Options) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = simulateOptionsEventProvider.provideTypeEventOpt(opt)
            postUiModel(CampaignDetailsUiStateModel.Options(model))
        }
    }

    fun onRuleClicked(ruleId: String, ruleType: String, campaignId: String) {
        // This launches on viewModelScope's default dispatcher, not on IO as the other handlers
        // do.
        viewModelScope.launch {
            when (ruleType) {
                "pulse" -> {
                    postUiModel(CampaignDetailsUiStateModel.Progress)
                    // A heartbeat stamped with the current time is sent as the simulated pulse.
                    val event: JedAIEvent = HeartbeatEvent(System.currentTimeMillis())
                    repo.simulateRule(event)
                    // The launch order does not matter, because the state read's one-second delay
                    // lets it finish before the log read.
                    readLogs(this, campaignId)
                    readStates(this, campaignId)
                }
                else -> {
                    val model = simulateOptionsEventProvider.provideOptions(campaignId, ruleId, ruleType)
                    postUiModel(CampaignDetailsUiStateModel.Options(model))
                }
            }
        }
    }

    internal suspend fun onCampaignReceived(campaignModel: CampaignModel) {
        withContext(Dispatchers.Default) {
            // The mapping runs on Dispatchers.Default and is awaited at once, so the Details state
            // holds the finished result.
            val details = async {
                uiMapper.mapFrom(campaignModel)
            }
            postUiModel(CampaignDetailsUiStateModel.Details(details.await()))
        }
    }

    internal fun postUiModel(data: CampaignDetailsUiStateModel) {
        // postValue is used because callers run on IO or Default threads, not on the main thread.
        campaignMutableLiveData.postValue(data)
    }
}
