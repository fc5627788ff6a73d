/*
 * Shows campaigns from CampaignsViewModel and lets the user refresh them, switch the data source,
 * or open a campaign's details. onViewCreated injects the factory before anything reads the lazily
 * created view model, then wires the views and starts observing. States arrive as
 * CampaignsUiState. Progress starts a looping animation on the refresh button. Campaigns stops
 * that loop, enables refresh clicks and hands the data to the adapter. Refresh clicks do nothing
 * until the first Campaigns state arrives, and after each refresh click until the next one.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.di.JemaDebugInjector
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiState
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.JemaCampaignsAdapter
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignsViewModel
import javax.inject.Inject

class CampaignsFragment : Fragment(R.layout.fragment_campaigns_layout) {

    /**
     * This must be set before campaignsViewModel is first read, because the viewModels delegate
     * calls the factory on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val campaignsViewModel: CampaignsViewModel by viewModels { viewModelFactory }

    private val recyclerAdapter = JemaCampaignsAdapter()
    private var refreshVector: AnimatedVectorDrawableCompat? = null
    private var loadingVector: AnimatedVectorDrawableCompat? = null

    /**
     * The spinner reports a selection on its own, so this skips the first onItemSelected call.
     * After that it stays false for the life of this fragment instance.
     */
    private var isFirstCall = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come before initViewModels, whose first read of campaignsViewModel needs
        // viewModelFactory.
        JemaDebugInjector.buildComponent.inject(this)
        initViews()
        initViewModels()
    }

    private fun initViews() {
        initToolbarActions()
        requireView().findViewById<RecyclerView>(R.id.fragment_campaigns_list).apply {
            this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = recyclerAdapter
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
        // Inside this lambda, this is its receiver, which onItemClicked's parameter type requires
        // to be the clicked CampaignsUiModel, not the fragment.
        recyclerAdapter.onItemClicked = { onItemClicked(this) }
        // display source spinner only for debugging apps
        val packageName = requireContext().packageName
        // Only these two package names get an adapter and a selection listener on the sources
        // spinner.
        if (packageName == "com.fenronor.jedai.jedaidemo" || packageName == "com.fenronor.jedai.demoplayback") {
            initDebuggingSources()
        }
    }

    private fun initDebuggingSources() {
        // The spinner entries come from the source_array resource, each drawn with the
        // simulate_option_item layout.
        ArrayAdapter.createFromResource(
            requireContext(), R.array.source_array, R.layout.simulate_option_item
        ).also { adapter ->
            requireView().findViewById<Spinner>(R.id.sources).adapter = adapter
        }

        requireView().findViewById<Spinner>(R.id.sources).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A null parent makes the call a no-op and leaves isFirstCall untouched.
                    if (parent != null) {
                        // the spinner makes a selection by default, so avoid calling it the first time
                        if (isFirstCall) {
                            isFirstCall = false
                            return
                        }
                        // The selected source_array string goes to setSource unchanged, before
                        // syncAndFetch, so the sync uses the new source.
                        val item = parent.getItemAtPosition(position) as String
                        campaignsViewModel.setSource(item)
                        campaignsViewModel.syncAndFetch()
                    }
                }
            }
    }

    /**
     * Both drawables are built once per view. refresh_btn shows the refresh icon until a Progress
     * state swaps in the loop.
     */
    private fun initToolbarActions() {
        refreshVector =
            AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.avd_refresh)
        loadingVector = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.avd_loop)
        val refreshBtn = requireView().findViewById<AppCompatImageView>(R.id.refresh_btn)
        refreshBtn.setImageDrawable(refreshVector)
    }

    private fun animateLoading() {
        val refreshBtn = requireView().findViewById<AppCompatImageView>(R.id.refresh_btn)
        refreshBtn.setImageDrawable(loadingVector)
        // The registered callback restarts loadingVector, which keeps the loop repeating until
        // stopAnimateLoading clears the callbacks.
        loadingVector?.registerAnimationCallback(animationCallback {
            loadingVector?.start()
        })
        loadingVector?.start()
    }

    /**
     * Only the model's id travels to the details screen, wrapped in ArgsCampaignId.
     */
    private fun onItemClicked(model: CampaignsUiModel) {
        findNavController().navigate(
            CampaignsFragmentDirections.actionCampaignsFragmentToCampaignDetailsFragment(
                ArgsCampaignId(model.id)
            )
        )
    }

    private fun initViewModels() {
        // Observing with viewLifecycleOwner ties the observers to the view, so they stop when the
        // view is destroyed and are not stacked when it is recreated.
        campaignsViewModel.campaigns.observe(viewLifecycleOwner, ::onCampaignsStateReceived)
        // The value is a spinner position, so the view model's current source selects the matching
        // entry.
        campaignsViewModel.sourceLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<Spinner>(R.id.sources).setSelection(it)
        }
        // fetch runs after the observers are attached, so its Progress and Campaigns states reach
        // onCampaignsStateReceived.
        campaignsViewModel.fetch()
    }

    private fun onCampaignsStateReceived(state: CampaignsUiState) {
        when (state) {
            is CampaignsUiState.Progress -> setLoading(true)
            is CampaignsUiState.Campaigns -> onCampaignsReceived(state)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) animateLoading() else stopAnimateLoading()
    }

    private fun stopAnimateLoading() {
        // Clearing the callbacks ends the restart loop begun in animateLoading. Refresh clicks are
        // then enabled again.
        loadingVector?.clearAnimationCallbacks()
        setClickOnRefreshBtn(true)
    }

    private fun onCampaignsReceived(state: CampaignsUiState.Campaigns) {
        setLoading(false)
        recyclerAdapter.update(state.data)
    }

    /**
     * This always installs a new listener that captures isClick. With false the button stays
     * clickable, but its clicks do nothing.
     */
    private fun setClickOnRefreshBtn(isClick: Boolean) {
        requireView().findViewById<AppCompatImageView>(R.id.refresh_btn).setOnClickListener {
            if (isClick) {
                onButtonRefreshClicked()
            }
        }
    }

    /**
     * Clicks are disabled before the sync starts, so repeated taps cannot trigger more
     * syncAndFetch calls until a Campaigns state enables them again.
     */
    private fun onButtonRefreshClicked() {
        animateBtn()
        setClickOnRefreshBtn(false)
        onRefreshData()
    }

    private fun animateBtn() {
        // This plays the refresh vector once as feedback on the tap.
        refreshVector?.start()
    }

    private fun onRefreshData() {
        // This is the same call a source change makes, unlike the plain fetch run when the view is
        // first set up.
        campaignsViewModel.syncAndFetch()
    }
}
