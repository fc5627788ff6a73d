/*
 * Shows the timeranges of one microsegment group in a vertical list and lets the user select one.
 * The group comes from the navigation arguments, the view model is built through an injected
 * factory, and its timeranges LiveData feeds the adapter. Clicks go to the view model and then
 * redraw the clicked row, while the back icon navigates to the microsegments screen.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.adapter.TimerangesAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.viewmodel.TimerangesViewModel
import javax.inject.Inject

class TimerangesFragment : Fragment(R.layout.fragment_timeranges_layout) {

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory
	private val viewModel: TimerangesViewModel by viewModels { viewModelFactory }
	private val args: TimerangesFragmentArgs by navArgs()
	/**
	 * Read lazily on first use, so the arguments are parsed only once the fragment has them; the
	 * same group then serves the title, the click handler and init.
	 */
	private val microsegmentGroup: MicrosegmentGroup by lazy { args.statsName.group }
	private val recyclerAdapter = TimerangesAdapter()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Must run before initViewModels, because the first access to viewModel builds it with
		// viewModelFactory, and reading that lateinit property before injection throws.
		MicrosegmentsInjector.buildComponent.inject(this)
		initToolbarActions()
		initTimerangesList()
		initViewModels()
	}

	private fun initToolbarActions() {
		requireView().findViewById<AppCompatTextView>(R.id.timeranges_title).text =
			microsegmentGroup.name
		requireView().findViewById<AppCompatImageView>(R.id.back).setOnClickListener(navigateBack())
	}

	/**
	 * Returns the navigation as a lambda so it can be passed straight to setOnClickListener.
	 */
	private fun navigateBack(): (View) -> Unit = {
		findNavController().navigate(MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment())
	}

	private fun initTimerangesList() {
		with(requireView().findViewById<RecyclerView>(R.id.timeranges_list)) {
			layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			adapter = recyclerAdapter
			// After the selection is handed to the view model, only the row at position is rebound
			// and the other rows stay as they are.
			recyclerAdapter.onItemClicked = { timeranges, position ->
				viewModel.selectTimerange(microsegmentGroup, timeranges)
				recyclerAdapter.notifyItemChanged(position)
			}
		}
	}

	private fun initViewModels() {
		// Bound to viewLifecycleOwner, so updates stop once the view is destroyed, and a recreated
		// view registers a fresh observer.
		viewModel.timeranges.observe(viewLifecycleOwner, Observer {
			recyclerAdapter.update(it)
		})
		// Runs on every view creation, including when the fragment's view is rebuilt.
		viewModel.init(microsegmentGroup)
	}
}
