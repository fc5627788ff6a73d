package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiStateModel
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.SimulateOptionsAdapter

class SimulateOptionsView : RoundedConstrainLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.simulate_rule_opt_layout, this)
        initRecycler()
        findViewById<AppCompatTextView>(R.id.simulate_cancel_button).setOnClickListener {
            // Cancel empties the list first, so the list is already empty when onCancelClicked
            // runs.
            recyclerAdapter.update(emptyList())
            onCancelClicked?.invoke()
        }
    }

    private fun initRecycler() {
        val recycler = findViewById<RecyclerView>(R.id.simulate_options)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = recyclerAdapter
        recycler.addItemDecoration(
            DividerItemDecoration(
                recycler.context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private val recyclerAdapter =
        SimulateOptionsAdapter()

    fun update(model: CampaignDetailsUiStateModel.Options) {
        findViewById<AppCompatTextView>(R.id.simulate_view_opt_title).text = model.data.title
        findViewById<AppCompatTextView>(R.id.simulate_view_opt_type).text = model.data.simulateType
        recyclerAdapter.update(model.data.simulateOptions)
    }

    var onItemClick: ((SimulateOptionsState) -> Unit)? = null
        set(value) {
            // Null is not passed on, so the adapter keeps any earlier item callback.
            if (value != null) {
                recyclerAdapter.onItemClicked = value
            }
            field = value
        }

    /**
     * Read at click time; when null, cancel only clears the list.
     */
    var onCancelClicked: (() -> Unit)? = null
}
