/*
 * Shows a searchable list of POI type filters and connects its controls to the adapter and the
 * view model. On view creation it first injects dependencies, then sets up the toolbar, the list
 * and finally the view model observer. Typing filters the adapter's rows locally. Tapping a row
 * asks the view model to select that type and redraws the row. The drop control clears the search
 * text and resets the view model's filters.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.adapter.TimerangesAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.viewmodel.PoiTypesFiltersViewModel
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class PoiTypesFiltersFragment :
    Fragment(R.layout.fragment_poi_types_filter_layout) {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, so it reads viewModelFactory only once the view model is
     * first used.
     */
    private val viewModel by viewModels<PoiTypesFiltersViewModel> { viewModelFactory }

    private val recyclerAdapter = TimerangesAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything touches viewModel, because the lazy delegate reads the lateinit
        // factory, which throws if not yet injected.
        MicrosegmentsInjector.buildComponent.inject(this)
        initToolbarActions()
        initFiltersList()
        initViewModels()
    }

    private fun initToolbarActions() {
        requireView().findViewById<AppCompatImageView>(R.id.back)
            .setOnClickListener(navigateBack())

        requireView().findViewById<TextInputLayout>(R.id.filters_search)
            .editText?.doAfterTextChanged(search())

        requireView().findViewById<AppCompatTextView>(R.id.filters_drop)
            .setOnClickListener(dropFilters())
    }

    private fun search(): (Editable?) -> Unit = { recyclerAdapter.filter.filter(it) }

    private fun navigateBack(): (View) -> Unit = {
        findNavController().navigate(
            MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
        )
    }

    /**
     * Setting the text fires the afterTextChanged listener from search(), so the adapter filter
     * reruns with the empty text as well.
     */
    private fun dropFilters(): (View) -> Unit = {
        requireView().findViewById<TextInputLayout>(R.id.filters_search)
            .editText?.setText("", TextView.BufferType.EDITABLE)
        viewModel.dropFilters()
    }

    private fun initFiltersList() {
        requireView().findViewById<RecyclerView>(R.id.filters_list).apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
        }
        recyclerAdapter.onItemClicked = { item, position ->
            viewModel.selectType(item)
            recyclerAdapter.notifyItemChanged(position)
        }
    }

    private fun initViewModels() {
        // The observer is registered before init() so anything init() publishes reaches the
        // adapter, and tying it to viewLifecycleOwner ends delivery when the view is destroyed.
        viewModel.indexes.observe(viewLifecycleOwner) {
            recyclerAdapter.update(it)
            recyclerAdapter.notifyDataSetChanged()
        }

        viewModel.init()
    }
}
