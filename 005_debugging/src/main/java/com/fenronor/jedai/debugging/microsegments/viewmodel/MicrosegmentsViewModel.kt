/*
 * Backs a debugging screen that shows microsegment stats for a chosen set of options and a
 * timestamp, both kept in the options database. init connects the database's LiveData to options
 * and date, first seeding the timestamp from the newest stored location if none is set. setDate
 * and reset only write to the database, and the new values reach the screen through those
 * connected sources. fetch takes a snapshot of the current options and date, runs three repository
 * queries in parallel, merges the results and posts them as UI models to microsegments. init
 * should run before fetch, because fetch gives an empty result while options has no value yet.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentsRepo
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import com.fenronor.jedai.debugging.microsegments.room.defaultTimeRanges
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MicrosegmentsViewModel @Inject constructor(
    private val context: Context,
    private val repo: MicrosegmentsRepo
) : ViewModel() {

    private val logger = JedAILogger.getLogger(MicrosegmentsViewModel::class.java)

    /**
     * Holds the running fetch so that a new fetch call cancels the previous one.
     */
    private var job: Job? = null

    private var optionsDatabase = MicrosegmentsOptionsDatabase.get(context)

    private val _options = MediatorLiveData<List<MicrosegmentGroupOption>>()
    var options: LiveData<List<MicrosegmentGroupOption>> = _options
        private set
    private val _date = MediatorLiveData<Long>()
    var date: LiveData<Long> = _date
        private set

    private val _microsegments = MutableLiveData<List<MicrosegmentUiModel>>()
    val microsegments: LiveData<List<MicrosegmentUiModel>>
        get() = _microsegments


    /**
     * Database reads run on IO, but addSource is switched back to Main because MediatorLiveData
     * requires it there.
     */
    fun init() = viewModelScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.IO) {
            val optionsFlow = optionsDatabase.optionsDao().getAllOptionsDistinctLiveData()
            withContext(Dispatchers.Main) {
                _options.addSource(optionsFlow) { _options.value = it }
            }
        }
        withContext(Dispatchers.IO) {
            // Zero means no timestamp is stored yet; lastLocationTimestamp also returns 0 when
            // there are no locations, so in that case this check runs again on the next init.
            if (optionsDatabase.upToDateOptionDao().getTimestamp() == 0L) {
                optionsDatabase.upToDateOptionDao().setTimestamp(lastLocationTimestamp())
            }
            val timestampFlow = optionsDatabase.upToDateOptionDao().getTimestampDistinctLiveData()
            withContext(Dispatchers.Main) {
                _date.addSource(timestampFlow) { _date.value = it }
            }
        }
    }

    /**
     * Only writes the timestamp; the date LiveData updates through the source added in init.
     */
    fun setDate(date: Long) = viewModelScope.launch(Dispatchers.IO) {
        optionsDatabase.upToDateOptionDao().setTimestamp(date)
    }

    /**
     * Restores the default time ranges and the latest location time, which the observers added in
     * init then emit.
     */
    fun reset() = viewModelScope.launch(Dispatchers.IO) {
        val database = MicrosegmentsOptionsDatabase.get(context)
        database.clearAllTables()
        database.optionsDao().insertOptions(defaultTimeRanges)
        database.upToDateOptionDao().setTimestamp(lastLocationTimestamp())
    }

    fun dropStats() {
        JedAIApiWrapperThreadSafe.getInstance().forceStatsUpdate()
    }

    fun fetch() {
        job?.cancel()
        val optionsSnapshot = options.value
        // If date has no value yet, the current time is used instead.
        val dateSnapshot = date.value ?: System.currentTimeMillis()
        // Still posts an empty list so the screen clears rather than keeping results from an
        // earlier fetch.
        if (optionsSnapshot.isNullOrEmpty()) {
            logger.warning { "Null Options list for fetching microsegments, abort" }
            viewModelScope.launch {
                onMicrosegmentsReceived(emptySet())
            }
            return
        }

        // The three filters split the options into separate groups: options [BRANDS, X] give main
        // [X], external [BRANDS] and pois [].
        job = viewModelScope.launch(Dispatchers.IO) {
            val main = async {
                repo.fetchData(optionsSnapshot.filter {
                    it.microsegmentGroup !in listOf(
                        MicrosegmentGroup.BRANDS,
                        MicrosegmentGroup.POI_VISITS
                    )
                }, dateSnapshot)
            }
            val external = async {
                repo.fetchData(optionsSnapshot.filter {
                    it.microsegmentGroup == MicrosegmentGroup.BRANDS
                }, dateSnapshot)
            }
            val pois = async {
                repo.fetchData(optionsSnapshot.filter {
                    it.microsegmentGroup == MicrosegmentGroup.POI_VISITS
                }, dateSnapshot)
            }

            // Set union, so a Stats value returned by more than one query appears only once.
            val mergedStats = (main.await() union external.await())
                .union(pois.await())
            onMicrosegmentsReceived(mergedStats)
        }
    }

    private suspend fun onMicrosegmentsReceived(stats: Set<Stats>) {
        withContext(Dispatchers.Default) {
            val processed = async {
                // Produces one UI model per distinct stat name, holding every Stats with that
                // name.
                stats.groupBy { it.name }.map {
                    MicrosegmentUiModel(
                        it.value
                    )
                }
            }
            // postValue, because this runs off the main thread.
            _microsegments.postValue(processed.await())
        }
    }

    // Time of the most recent stored location, or 0 if there is none.
    private fun lastLocationTimestamp() =
        JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe?.query(
            "Location",
            arrayOf("LocationTime"),
            null,
            null,
            null,
            null,
            "LocationTime DESC",
            "1"
        )?.use {
            // The query is sorted descending and limited to one row, so the first row holds the
            // newest time; an empty table gives 0L, and so does an unavailable database, through
            // the elvis below.
            if (it.moveToFirst()) {
                it.getLong(0)
            } else 0L
        } ?: 0L

}
