/*
 * Shows a list of microsegments for a chosen day, with toolbar actions to pick the date, restore
 * defaults, refresh and open further screens. On view creation it injects the factory, wires the
 * toolbar and the RecyclerView, then starts the view model's init job, and only when that job
 * completes does it observe the microsegments, date and options. A new date or options value calls
 * refreshData, which starts the looping loading animation and asks the view model to fetch. The
 * list then arrives in onDataReceived, which fills the adapter and stops the animation. The
 * refresh button only gets a click handler once a load has finished.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.fenronor.jedai.common.stats.Stats.Type
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.adapter.MicrosegmentsAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel
import com.fenronor.jedai.debugging.microsegments.viewmodel.MicrosegmentsViewModel
import com.fenronor.jedai.debugging.ui.playback.DateTimePicker
import com.fenronor.jedai.debugging.ui.playback.DateTimePickerHandler
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class MicrosegmentsFragment : Fragment(R.layout.fragment_microsegments_layout) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    internal val viewModel: MicrosegmentsViewModel by viewModels { viewModelFactory }
    /**
     * The pattern gives an abbreviated month, a comma, a two-digit day and the year, always in
     * English whatever the device locale.
     */
    internal val dateFormat = SimpleDateFormat("MMM, dd yyyy", Locale.ENGLISH)

    private val recyclerAdapter = MicrosegmentsAdapter()
    private var loadingVector: AnimatedVectorDrawableCompat? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before viewModel is first read, because the lazy viewModels delegate asks for
        // the injected factory on first access.
        MicrosegmentsInjector.buildComponent.inject(this)
        initToolbarActions()
        initMicrosegmentsList()
        initViewModels()
    }

    private fun initToolbarActions() {
        initMore()
        initRefresh()
        initDatePicker()
        initReset()
    }

    private fun initMore() {
        requireView().findViewById<AppCompatTextView>(R.id.microsegments_more)?.setOnClickListener(showMoreDialog())
    }

    /**
     * Returns a listener, so each click builds a new dialog. Row 0 opens brand visits and row 1
     * opens POI visits; any other row only dismisses.
     */
    private fun showMoreDialog(): (v: View) -> Unit = {
        val adapter = ArrayAdapter.createFromResource(requireContext(), R.array.microsegments_more_array, R.layout.simulate_option_item)
        AlertDialog.Builder(requireContext())
            .setAdapter(adapter) { dialog, which ->
                when (which) {
                    0 -> navigateToMore(Type.BRAND_VISITS)
                    1 -> navigateToMore(Type.POI_VISITS)
                }
                dialog.dismiss()
            }.show()
    }

    private fun initRefresh() {
        // If create returns null, loadingVector stays null and every start or callback call below
        // does nothing.
        loadingVector = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.avd_loop_white)
        requireView().findViewById<AppCompatImageView>(R.id.refresh)
            ?.setImageDrawable(loadingVector)
    }

    private fun initDatePicker() {
        requireView().findViewById<AppCompatTextView>(R.id.date).setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * Dates can be chosen from epoch zero up to now. The current date value, which may be null, is
     * passed as the preselected day.
     */
    private fun showDatePicker() {
        DateTimePicker.newInstance(
            startTimestamp = 0L,
            endTimestamp = System.currentTimeMillis(),
            selectedTimestamp = viewModel.date.value,
            showTime = false
        ).apply {
            setDateTimePickerHandler(object : DateTimePickerHandler {
                override fun onSelectDate(timestamp: Long) {
                    // The label text and the refetch are handled by the date observer, not here.
                    viewModel.setDate(timestamp)
                }
            })
        }.show(requireActivity().supportFragmentManager)
    }

    private fun initReset() {
        requireView().findViewById<AppCompatTextView>(R.id.defaults)
            .setOnClickListener {
                viewModel.reset()
            }
    }

    private fun initMicrosegmentsList() {
        val list = requireView().findViewById<RecyclerView>(R.id.microsegments_list)
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
        list.adapter = recyclerAdapter
        recyclerAdapter.onEditClicked = ::onEditMicrosegmentClick
        // Keeps the empty label and the list showing opposite states. Only changed, removed and
        // inserted events trigger the check, so moves and in-place range updates do not.
        recyclerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = checkEmpty()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkEmpty()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkEmpty()

            private fun checkEmpty() {
                val actual = recyclerAdapter.itemCount
                // For example, an item count of 0 shows the empty label and hides the list, while
                // a count of 3 does the reverse.
                val empty = actual < 1
                requireView().findViewById<AppCompatTextView>(R.id.microsegments_empty)
                    .visibility = if (empty) View.VISIBLE else View.GONE
                requireView().findViewById<RecyclerView>(R.id.microsegments_list)
                    .visibility = if (empty) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * The completion handler runs whether init finishes normally, fails or is cancelled, so the
     * observers are registered in every case.
     */
    private fun initViewModels() = viewModel.init().invokeOnCompletion {
        viewModel.microsegments.observe(viewLifecycleOwner, ::onDataReceived)
        // LiveData delivers its current value on observe, so an existing date causes an immediate
        // fetch. Null dates are ignored.
        viewModel.date.observe(viewLifecycleOwner) {
            if (it != null) {
                requireView().findViewById<AppCompatTextView>(R.id.date).text =
                    dateFormat.format(it)
                refreshData()
            }
        }
        // The options value itself is unused, and any change simply triggers a refetch.
        viewModel.options.observe(viewLifecycleOwner, { refreshData() })
    }

    private fun onEditMicrosegmentClick(item: MicrosegmentUiModel) {
        navigateToTimeRanges(item)
    }

    private fun setLoading(isLoading: Boolean) = when {
        isLoading -> animateLoading()
        else -> stopAnimateLoading()
    }

    private fun animateLoading() {
        // Restart the animation whenever it ends so it keeps looping while loading
        val animationCallback: Animatable2Compat.AnimationCallback =
            object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    loadingVector?.start()
                }
            }
        // Each call adds another callback. They pile up until stopAnimateLoading clears them all.
        loadingVector?.registerAnimationCallback(animationCallback)
        loadingVector?.start()
    }

    private fun stopAnimateLoading() {
        // With the callbacks gone, the current animation cycle finishes but is not restarted.
        loadingVector?.clearAnimationCallbacks()
        setClickOnRefreshBtn(true)
    }

    /**
     * A listener is always installed, and the captured flag decides whether a click does anything.
     * No listener exists until the first load ends.
     */
    private fun setClickOnRefreshBtn(isClick: Boolean) {
        requireView().findViewById<AppCompatImageView>(R.id.refresh)?.setOnClickListener {
            if (isClick) {
                onButtonRefreshClicked()
            }
        }
    }

    /**
     * Clicks are disabled before the stats are dropped and the fetch starts. They are enabled
     * again when onDataReceived calls setLoading(false).
     */
    private fun onButtonRefreshClicked() {
        setLoading(true)
        setClickOnRefreshBtn(false)
        viewModel.dropStats()
        refreshData()
    }

    internal fun refreshData() {
        setLoading(true)
        viewModel.fetch()
    }

    internal fun onDataReceived(microsegments: List<MicrosegmentUiModel>) {
        recyclerAdapter.update(microsegments)
        setLoading(false)
    }

    /**
     * When no date is set, the current time is used as the upper bound.
     */
    internal fun navigateToMore(type: Type) = findNavController().navigate(
        MicrosegmentsFragmentDirections.actionMicrosegmentsFragmentToMoreFragment(
            upToDate = viewModel.date.value ?: System.currentTimeMillis(),
            statsName = MicrosegmentStatName(type.value)
        )
    )

    /**
     * Only the item's name is passed on, wrapped as a stat name.
     */
    private fun navigateToTimeRanges(item: MicrosegmentUiModel) = findNavController().navigate(
        MicrosegmentsFragmentDirections.actionMicrosegmentsFragmentToTimerangesFragment(
            MicrosegmentStatName(item.name)
        )
    )
}
