/*
 * Loads microsegment statistics for one group from a repository, optionally narrows them to
 * indexes saved in a local options database, and publishes them grouped by index as UI models.
 * fetch does the loading on the IO dispatcher and hands the filtered stats to
 * onMicrosegmentsReceived, which builds the row models on the Default dispatcher and posts them to
 * microsegments. Filtering reads only the current value of indexes, so while that value is null
 * nothing is filtered out.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.model.text
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import com.fenronor.jedai.debugging.microsegments.room.PoiTypeOption
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoreViewModel @Inject constructor(
    context: Context,
    private val repo: MicrosegmentsRepo,
) : ViewModel() {
    private var job: Job? = null
    private var optionsDatabase: MicrosegmentsOptionsDatabase =
        MicrosegmentsOptionsDatabase.get(context)
    val indexes: LiveData<List<PoiTypeOption>> =
        optionsDatabase.poiTypeOptionsDao().getAllPoiTypesDistinctLiveData()

    private val _microsegments: MutableLiveData<List<MicrosegmentUiModel>> = MutableLiveData()
    val microsegments: LiveData<List<MicrosegmentUiModel>> = _microsegments

    fun fetch(group: MicrosegmentGroup, upToDate: Long) {
        // Only the latest request is kept: the earlier job is cancelled before a new one starts.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // A group with no saved options falls back to an empty option set rather than skipping
            // the fetch.
            val options = optionsDatabase.optionsDao().getGroupOptions(group) ?: MicrosegmentGroupOption(group, mutableListOf())
            val data = repo.fetchData(listOf(options), upToDate)

            // Index filtering applies only to POI_VISITS. For every other group ids is null and
            // all data passes through. requireNoNulls throws if any stored index is null.
            val ids = if (options.microsegmentGroup == MicrosegmentGroup.POI_VISITS) {
                indexes.value?.map { it.index }?.requireNoNulls()
            } else null

            // An empty index list means no filter, not "drop everything".
            val q = if (ids.isNullOrEmpty()) {
                data
            } else data.filter { ids.contains(it.index1) }
            onMicrosegmentsReceived(q)
        }
    }



    private suspend fun onMicrosegmentsReceived(data: List<Stats>) {
        withContext(Dispatchers.Default) {
            async {
                // Rows are bucketed by trimmed index1, with null mapped to an empty string.
                // groupBy never yields an empty list, so first() cannot throw.
                data
                    .groupBy { s -> s.index1?.trim() ?: "" }
                    .values
                    .map { makeRows ->
                        val first = makeRows.first()

                        // For example, names A, A, B, A give shading true, true, false, true,
                        // because odd flips only when the name differs from the previous row's
                        // name.
                        var odd = false
                        var last : String? = null

                        // Alternate the row shading whenever the name changes
                        val times = makeRows.map { s ->
                            odd = if(last == s.name) odd else !odd
                            last = s.name
                            MicrosegmentRangeUiModel(
                                name = s.name,
                                index1 = s.timeRange.value,
                                index2 = null,
                                value = s.text,
                                background = odd
                            )
                        }

                        MicrosegmentUiModel(
                            name = first.index1?.trim() ?: "",
                            values = times
                        )
                    }
            }.await()
                .run {
                    // postValue is used because this runs off the main thread.
                    _microsegments.postValue(this)
                }
        }
    }
}
