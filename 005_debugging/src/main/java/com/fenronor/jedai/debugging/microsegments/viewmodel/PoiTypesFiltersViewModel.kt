/*
 * Lists POI type names read from the Stats table and marks which of them are stored as chosen
 * filters in the microsegments options database, publishing the result through indexes. The full
 * type list is read once, when the view model is built, while init reads the stored choices and
 * must run before indexes has a value. selectType writes one toggle to the store and flips the
 * model's flag, and dropFilters clears every stored type and then calls init again.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class PoiTypesFiltersViewModel @Inject constructor(context: Context) : ViewModel() {

    private val optionsDatabase = MicrosegmentsOptionsDatabase.get(context)

    /**
     * Runs a synchronous query on whichever thread builds the view model, and the list is never
     * refreshed afterwards.
     */
    private val allTypes = poiTypesList()

    private val _indexes = MutableLiveData<List<SelectableOptionUiModel>>()
    val indexes: LiveData<List<SelectableOptionUiModel>> = _indexes

    fun init() = viewModelScope.launch(Dispatchers.IO) {
        val types = optionsDatabase.poiTypeOptionsDao().getAllPoiTypesAsString()
        // A type counts as selected only when its exact name is among the stored strings;
        // postValue is used because this runs on the IO dispatcher.
        _indexes.postValue(allTypes.map {
            SelectableOptionUiModel(
                it,
                types.contains(it)
            )
        })
    }

    /**
     * The passed flag decides the write: selected means delete, unselected means insert. The flag
     * is flipped in place afterwards and no new list is posted.
     */
    fun selectType(poiType: SelectableOptionUiModel) = viewModelScope.launch(Dispatchers.IO) {
        val optionsDao = optionsDatabase.poiTypeOptionsDao()
        if (poiType.selected) {
            optionsDao.deletePoiTypes(poiType.name)
        } else {
            optionsDao.insertPoiTypes(poiType.name)
        }
        poiType.selected = !poiType.selected
    }

    fun dropFilters() = viewModelScope.launch(Dispatchers.IO) {
        optionsDatabase.poiTypeOptionsDao().deleteAllTypes()
        // Starts a separate coroutine, and with the store now empty every type comes back
        // unselected.
        init()
    }

    @SuppressLint("Range")
    private fun poiTypesList(): List<String> {
        val dbHelper = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper
        val db = dbHelper.readableDatabaseSafe

        // Distinct non-blank Index1 values of all POI stats, sorted ascending
        val rs = db?.query(
            "Stats",
            arrayOf("Index1"),
            "Name LIKE 'POI%'",
            null,
            "Index1",
            null,
            "Index1 ASC"
        )
        // A null database or cursor yields an empty list; use closes the cursor, and null values
        // become blank strings that the filter then drops.
        return rs?.use { cursor ->
            val list = mutableListOf<String>()
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0) ?: "")
            }
            list.filter { it.isNotBlank() }
        } ?: listOf()
    }
}
