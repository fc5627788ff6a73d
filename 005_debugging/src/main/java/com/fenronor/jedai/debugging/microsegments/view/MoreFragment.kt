/*
 * Shows the list of microsegments for one group, with the group and an upToDate value read from
 * navigation arguments. onViewCreated injects the view model factory before wiring the toolbar,
 * the list and the observers. That order matters because the viewModels delegate reads the factory
 * on first access in initViewModels. Each fetch shows the progress image, and only newly arrived
 * microsegments hide it again, while a change in the view model's indexes triggers a fresh fetch
 * with the same group and upToDate.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.adapter.MicrosegmentsAdapter
import com.fenronor.jedai.debugging.microsegments.di.MicrosegmentsInjector
import com.fenronor.jedai.debugging.microsegments.viewmodel.MoreViewModel
import javax.inject.Inject

class MoreFragment : Fragment(R.layout.fragment_more_layout) {

    /**
     * Set by MicrosegmentsInjector in onViewCreated; as a lateinit property, reading it before
     * then throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: MoreViewModel by viewModels { viewModelFactory }

    private val args: MoreFragmentArgs by navArgs()
    /**
     * Lazy so the arguments are read only once the fragment has them, and the value is then
     * cached.
     */
    private val upToDate by lazy { args.upToDate }
    /**
     * Decides the title, whether the filter entry is shown and which group is fetched.
     */
    private val microsegmentGroup by lazy { args.statsName.group }
    private val recyclerAdapter = MicrosegmentsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MicrosegmentsInjector.buildComponent.inject(this)

        initToolbarActions()

        initPoiTypesList()

        initViewModels()
    }

    private fun initToolbarActions() {
        requireView().findViewById<AppCompatImageView>(R.id.back).setOnClickListener {
            // Navigates through the graph-wide action rather than popping the back stack.
            findNavController().navigate(MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment())
        }

        requireView().findViewById<AppCompatTextView>(R.id.more_title).apply {
            setText(
                if (microsegmentGroup == MicrosegmentGroup.POI_VISITS) {
                    R.string.microsegments_poi_list
                } else {
                    R.string.microsegments_brand_list
                }
            )
        }

        // create may return null, hence the safe calls; restarting from onAnimationEnd keeps the
        // drawable looping.
        AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.avd_loop_white)
            .also { logo ->
                logo?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        logo.start()
                    }
                })
            }.also {
                it?.start()
            }.also {
                requireView().findViewById<AppCompatImageView>(R.id.progress)?.setImageDrawable(it)
            }

        // Only the POI visits group offers the type filter; other groups hide it with GONE so it
        // takes no space.
        if (microsegmentGroup == MicrosegmentGroup.POI_VISITS) {
            requireView().findViewById<AppCompatTextView>(R.id.pois_filter).apply {
                setOnClickListener {
                    findNavController().navigate(MoreFragmentDirections.actionMoreFragmentToPoiTypesFiltersFragment())
                }
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.pois_filter).apply {
                visibility = View.GONE
            }
        }

    }

    private fun initPoiTypesList() {
        with(requireView().findViewById<RecyclerView>(R.id.more_list)) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
        }
    }

    private fun initViewModels() {
        // The emitted value is ignored and each emission only triggers a refetch; if indexes
        // already holds a value, observing delivers it at once, so a fetch runs here as well as at
        // the end of this method.
        viewModel.indexes.observe(viewLifecycleOwner) {
            fetchTypes()
        }
        viewModel.microsegments.observe(viewLifecycleOwner) {
            recyclerAdapter.update(it)
            requireView().findViewById<AppCompatImageView>(R.id.progress).apply {
                visibility = View.GONE
            }
        }
        fetchTypes()
    }

    /**
     * Shows the progress image before each request; it stays visible until the microsegments
     * observer hides it.
     */
    private fun fetchTypes() {
        requireView().findViewById<AppCompatImageView>(R.id.progress).apply {
            visibility = View.VISIBLE
        }
        viewModel.fetch(microsegmentGroup, upToDate)
    }
}
