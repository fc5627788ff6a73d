/*
 * Creates the four microsegments view models for ViewModelProvider. Dagger injects a Provider for
 * each one, so the dependencies of a view model are resolved only when that model is created, and
 * each get call can yield a new instance. ViewModelProvider calls create only when its store has
 * no model of that class.
 */
package com.fenronor.jedai.debugging.microsegments.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel
import javax.inject.Inject
import javax.inject.Provider

class MicrosegmentsViewModelFactory @Inject constructor(
    private val microsegmentsViewModelProvider: Provider<MicrosegmentsViewModel>,
    private val timerangesViewModelProvider: Provider<TimerangesViewModel>,
    private val moreViewModelProvider: Provider<MoreViewModel>,
    private val poiTypesFiltersViewModelProvider: Provider<PoiTypesFiltersViewModel>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches the exact class; a subclass or any other ViewModel type falls through to the
        // exception.
        val viewModel = when {
            modelClass == MicrosegmentsViewModel::class.java -> microsegmentsViewModelProvider.get()
            modelClass == TimerangesViewModel::class.java -> timerangesViewModelProvider.get()
            modelClass == MoreViewModel::class.java -> moreViewModelProvider.get()
            modelClass == PoiTypesFiltersViewModel::class.java -> poiTypesFiltersViewModelProvider.get()
            else -> throw Exception("missing view model")
        }
        // This unchecked cast is sound only because each branch returns an instance of the very
        // class it tested.
        return viewModel as T
    }
}
