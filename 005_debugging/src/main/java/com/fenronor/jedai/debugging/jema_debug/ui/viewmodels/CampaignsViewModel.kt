/*
 * Loads campaign data from the repo and exposes it as a UI state stream, along with a mapped
 * source position read once at creation. Both fetch paths post Progress first, then query the repo
 * on the IO dispatcher. Each item is mapped to a UI model on the Default dispatcher before
 * Campaigns is posted. Changing the source stores it and posts an empty campaign list without
 * refetching.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModelMapper
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiState
import com.fenronor.jedai.debugging.jema_debug.model.JemaRepo
import com.fenronor.jedai.debugging.jema_debug.model.SourcePositionMapper
import com.fenronor.jedai.debugging.ui.SingleLiveEvent
import com.fenronor.jedai.jema.CampaignModel
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CampaignsViewModel @Inject constructor(
    private val context: Context,
    private val repo : JemaRepo,
    private val uiMapper: CampaignsUiModelMapper,
    private val sourcePositionMapper: SourcePositionMapper
)
    : ViewModel(){

    /**
     * The mutable event stays private; observers only get the read-only LiveData view below.
     */
    private val campaignsMutableLiveData = SingleLiveEvent<CampaignsUiState>()
    val campaigns : LiveData<CampaignsUiState> = campaignsMutableLiveData

    val sourceLiveData = SingleLiveEvent<Int>()

    init {
        viewModelScope.launch {
            // A null source from the repo posts nothing, so observers then never receive a
            // position.
            repo.getSource(context)?.let { sourceLiveData.postValue(sourcePositionMapper.mapFrom(it)) }
        }
    }

    fun fetch(){
        viewModelScope.launch(Dispatchers.IO) {
            // Progress is posted before the repo call so the UI can show loading while the call
            // runs.
            campaignsMutableLiveData.postValue(CampaignsUiState.Progress)
            onCampaignsReceived(repo.fetchData())
        }
    }

    fun syncAndFetch(){
        viewModelScope.launch(Dispatchers.IO) {
            campaignsMutableLiveData.postValue(CampaignsUiState.Progress)
            // The sync finishes before fetchData runs, so the fetch reads data from after the
            // sync.
            repo.sync(true)
            onCampaignsReceived(repo.fetchData())
        }
    }

    fun setSource(source: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repo.setSource(context, source)
            // Posts an empty Campaigns state, clearing the list until fetch or syncAndFetch is
            // called.
            campaignsMutableLiveData.postValue(CampaignsUiState.Campaigns(listOf()))
        }
    }

    private suspend fun onCampaignsReceived(data: List<CampaignModel>) {
        withContext(Dispatchers.Default) {
            val campaigns = async { data.map { uiMapper.mapFrom(it) } }
            postUiModel(campaigns)
        }
    }

    private suspend fun postUiModel(campaigns: Deferred<List<CampaignsUiModel>>) {
        // This suspends until mapping ends; postValue is used because this runs off the main
        // thread.
        val list = campaigns.await()
        campaignsMutableLiveData.postValue(CampaignsUiState.Campaigns(list))
    }
}
