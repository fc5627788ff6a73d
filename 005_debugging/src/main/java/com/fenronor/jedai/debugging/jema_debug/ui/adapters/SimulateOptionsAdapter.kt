/*
 * Lists simulate options in a RecyclerView, one simulate_option_item row per SimulateOptionsState,
 * each showing its title. Rows are filled from the inherited data list, and a tap on a row passes
 * that row's state to onItemClicked as the receiver.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState

internal class SimulateOptionsAdapter :
        DiffUtilsAdapter<SimulateOptionsState, SimulateOptionsAdapter.DataRecyclerViewHolder>() {

    /**
     * Captured by each holder when it is created, so set it before rows are inflated; rows that
     * already exist keep the old value, and null means taps do nothing.
     */
    var onItemClicked: (SimulateOptionsState.() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(
                R.layout.simulate_option_item,
                parent, false
            )
            .let { itemView -> DataRecyclerViewHolder(itemView, onItemClicked) }
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        holder.bind(data[position])
    }

    internal class DataRecyclerViewHolder(
        itemView: View,
        private val onItemClicked: (SimulateOptionsState.() -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(uiModel: SimulateOptionsState) {
            bindTitles(uiModel)

            // Set again on each bind so a reused holder reports the state it currently shows.
            itemView.setOnClickListener {
                onItemClicked?.invoke(uiModel)
            }
        }

        private fun bindTitles(uiModel: SimulateOptionsState) {
            itemView.findViewById<AppCompatTextView>(R.id.simulate_option).text = uiModel.title
        }
    }
}
