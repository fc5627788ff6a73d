/*
 * For one microsegment group, offers every TimeRange value as an option, marked selected when that
 * group's stored options contain it, and writes toggles back to the store. A group with no stored
 * row is treated as an option with an empty time-range list. Callers pass the same group to init
 * and selectTimerange.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class TimerangesViewModel @Inject constructor(private val context: Context) : ViewModel() {

    private val _timeranges = MutableLiveData<List<SelectableOptionUiModel>>()
    val timeranges: LiveData<List<SelectableOptionUiModel>> = _timeranges

    /**
     * postValue is used because the read runs on the IO dispatcher.
     */
    fun init(group: MicrosegmentGroup) = viewModelScope.launch(Dispatchers.IO) {
        val groupOptions = MicrosegmentsOptionsDatabase.get(context).optionsDao()
            .getGroupOptions(group) ?: MicrosegmentGroupOption(group, mutableListOf())
        _timeranges.postValue(
            TimeRange.values().map {
                SelectableOptionUiModel(
                    it.name,
                    groupOptions.timeRanges.contains(it)
                )
            }
        )
    }
    fun selectTimerange(group: MicrosegmentGroup, timeRange: SelectableOptionUiModel) = viewModelScope.launch(Dispatchers.IO) {
        val optionsDao = MicrosegmentsOptionsDatabase.get(context).optionsDao()
        // Read-modify-write of the whole group row. For example, a stored row holding only A that
        // deselects A becomes empty and is deleted rather than saved, while selecting B on a group
        // with no row inserts a new row holding just B.
        val currentOptions = optionsDao.getGroupOptions(group) ?: MicrosegmentGroupOption(group, mutableListOf())
        if (timeRange.selected) {
            currentOptions.timeRanges.remove(timeRange.getTimeRange())
            if (currentOptions.timeRanges.size > 0) {
                optionsDao.insertOptions(currentOptions)
            } else {
                optionsDao.deleteOptions(currentOptions)
            }
        } else {
            currentOptions.timeRanges.add(timeRange.getTimeRange())
            optionsDao.insertOptions(currentOptions)
        }
        // The flag is flipped on the caller's object after the write, and no new list is posted to
        // timeranges.
        timeRange.selected = !timeRange.selected
    }
}
