/*
 * Drives a debugging screen for one campaign. It takes the campaign id from the navigation
 * arguments and asks the view model to load that campaign. It then observes three LiveData streams
 * (campaign UI state, paged log lines and state entries) and pushes each into its own custom view.
 * The campaign stream switches between a progress spinner, the full details and a simulate-options
 * overlay. Click handlers are wired when a Details state arrives, and each user action is
 * forwarded to the view model together with the campaign id.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.di.JemaDebugInjector
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiStateModel
import com.fenronor.jedai.debugging.jema_debug.model.CampaignInfoModel
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel
import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState
import com.fenronor.jedai.debugging.jema_debug.ui.JemaInfoView
import com.fenronor.jedai.debugging.jema_debug.ui.SimulateOptionsView
import com.fenronor.jedai.debugging.jema_debug.ui.logs.LogsView
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.CampaignDetailsViewModel
import com.fenronor.jedai.debugging.jema_debug.ui.viewmodels.DialogHelper
import com.fenronor.jedai.jema.JedAIJema
import androidx.paging.PagedList
import javax.inject.Inject

class CampaignDetailsFragment : Fragment(R.layout.fragment_campagn_details_layout) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val detailsViewModel: CampaignDetailsViewModel by viewModels { viewModelFactory }
    private val args: CampaignDetailsFragmentArgs by navArgs()
    /**
     * Resolved from the navigation arguments on first use and then reused, so every view model
     * call and the simulate button share the same id.
     */
    private val identifier: String by lazy { args.campaignModel.id }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must run before initViewModels, because the viewModels delegate reads the
        // lateinit factory on first access and would fail if it were still unset.
        JemaDebugInjector.buildComponent.inject(this)
        initViews()
        initViewModels()
    }

    private fun initViews() {
        val titleView = view!!.findViewById<AppCompatTextView>(R.id.title_top)
        titleView.text = getString(R.string.details_fragment_title)

        // This button calls JedAIJema directly rather than going through the view model.
        view!!.findViewById<AppCompatTextView>(R.id.simulate_campaign_button).setOnClickListener {
            JedAIJema.simulateCampaign(identifier)
        }
    }

    private fun initViewModels() {
        // The load is requested before the observers attach. They use viewLifecycleOwner, so
        // updates stop when the view is destroyed and restart with a new view.
        detailsViewModel.getCampaign(identifier)
        detailsViewModel.campaign.observe(viewLifecycleOwner, Observer(::onModelReceived))
        detailsViewModel.logs.observe(viewLifecycleOwner, Observer(::onLogsReceived))
        detailsViewModel.status.observe(viewLifecycleOwner, Observer(::onStatesReceived))
    }

    /**
     * A state or log emission also hides the spinner, so whichever stream answers first clears the
     * spinner shown by a Progress state.
     */
    private fun onStatesReceived(it: List<InfoModel>) {
        setProgress(false)
        view!!.findViewById<JemaInfoView>(R.id.campaign_info_state_view).update(it)
    }

    private fun onLogsReceived(logs: PagedList<LogLine>) {
        setProgress(false)
        view!!.findViewById<LogsView>(R.id.campaign_details_log_view).update(logs)
    }

    private fun onModelReceived(model: CampaignDetailsUiStateModel) {
        when (model) {
            is CampaignDetailsUiStateModel.Details -> build(model)
            is CampaignDetailsUiStateModel.Options -> showOptions(model)
            is CampaignDetailsUiStateModel.Progress -> setProgress()
        }
    }

    /**
     * The overlay stays visible until hideOptView runs, either on cancel or after an option is
     * picked.
     */
    private fun showOptions(model: CampaignDetailsUiStateModel.Options) {
        view!!.findViewById<SimulateOptionsView>(R.id.simulate_options_view).update(model)
        view!!.findViewById<View>(R.id.simulate_opt_layout).visibility = View.VISIBLE
    }

    private fun setUi(model: CampaignDetailsUiModel) {
        setTitles(model)
        showStateView(model.stateModel)
        showSimulateView(model.simulateRules)
    }

    /**
     * The default of true lets the Progress branch show the spinner without an argument. Hiding
     * uses GONE, so the spinner then takes no layout space.
     */
    private fun setProgress(isShown:Boolean = true) {
        if(isShown)view!!.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        else view!!.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    private fun showStateView(stateModel: CampaignInfoModel) {
        view!!.findViewById<JemaInfoView>(R.id.campaign_info_state_view).setModel(stateModel)
    }

    private fun setTitles(model: CampaignDetailsUiModel) {
        view!!.findViewById<AppCompatTextView>(R.id.campaign_details_id_value).text = model.id
        view!!.findViewById<AppCompatTextView>(R.id.campaign_details_title_value).text = model.title
    }

    /**
     * Listeners are reassigned on every Details emission. Because they are the same function
     * references each time, repeated emissions change nothing.
     */
    private fun build(model: CampaignDetailsUiStateModel.Details) {
        setProgress(false)
        setUi(model.data)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        view!!.findViewById<LogsView>(R.id.campaign_details_log_view).onClearClicked = ::onClearLogClicked
        view!!.findViewById<JemaInfoView>(R.id.campaign_info_state_view).onClearClicked = ::onClearStateClicked
        view!!.findViewById<SimulateOptionsView>(R.id.simulate_options_view).apply {
            onItemClick = ::onOptionsItemClicked
            onCancelClicked = ::hideOptView
        }
        view!!.findViewById<JemaInfoView>(R.id.campaign_simulate_view).onItemClicked = ::onRuleItemClicked
    }

    /**
     * INVISIBLE keeps the overlay's layout space, unlike the GONE used for the spinner.
     */
    private fun hideOptView() {
        view!!.findViewById<View>(R.id.simulate_opt_layout).visibility = View.INVISIBLE
    }

    /**
     * Sends the clicked rule's id and value together with the campaign id.
     */
    private fun onRuleItemClicked(model: InfoModel) {
        detailsViewModel.onRuleClicked(model.id, model.value, identifier)
    }

    /**
     * The selection is forwarded first, then the overlay closes.
     */
    private fun onOptionsItemClicked(item: SimulateOptionsState) {
        detailsViewModel.onSimulateOptClicked(item, identifier)
        hideOptView()
    }

    /**
     * The view model call is handed to DialogHelper.actionDialog as a lambda, so it runs only when
     * that helper invokes it.
     */
    private fun onClearStateClicked() {
        DialogHelper.actionDialog(requireContext()) { detailsViewModel.onStateClearClicked(identifier) }
    }

    private fun onClearLogClicked() {
        DialogHelper.actionDialog(requireContext()) { detailsViewModel.onLogClearClicked(identifier) }
    }

    /**
     * When simulateRules is null, the view keeps whatever visibility it already has, so a
     * previously shown rules view is not hidden.
     */
    private fun showSimulateView(simulateRules: CampaignInfoModel?) {
        if (simulateRules != null) {
            view!!.findViewById<JemaInfoView>(R.id.campaign_simulate_view).visibility = View.VISIBLE
            view!!.findViewById<JemaInfoView>(R.id.campaign_simulate_view).setModel(simulateRules)
        }
    }
}
