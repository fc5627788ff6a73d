/*
 * Displays id and value pairs of InfoModel entries, inflating status_info_item for each row and
 * writing id and value into its two text views. Data comes in through the inherited update(),
 * which diffs the list before rows are rebound.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel

internal class StatusInfoAdapter : DiffUtilsAdapter<InfoModel, StatusInfoAdapter.DataRecyclerViewHolder>() {

    /**
     * Passed to each holder at creation; assigning it after rows exist leaves those rows with the
     * previous handler, and null turns taps into no-ops.
     */
    var onItemClicked: (InfoModel.() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(
                R.layout.status_info_item,
                parent, false
            )
            .let { itemView -> DataRecyclerViewHolder(itemView, onItemClicked) }
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        holder.bind(data[position])
    }

    internal class DataRecyclerViewHolder(
        itemView: View,
        private val onItemClicked: (InfoModel.() -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(uiModel: InfoModel) {
            bindTitles(uiModel)

            // Replaced on every bind because holders are reused for different positions.
            itemView.setOnClickListener {
                onItemClicked?.invoke(uiModel)
            }
        }

        private fun bindTitles(uiModel: InfoModel) {
            itemView.findViewById<AppCompatTextView>(R.id.campaign_state_id).text = uiModel.id
            itemView.findViewById<AppCompatTextView>(R.id.campaign_state_value).text =
                uiModel.value
        }
    }
}
