/*
 * Shows campaign entries in a RecyclerView, inflating jema_campaign_item for each row and filling
 * its id, title, version and modification-time text views. Items arrive through the inherited
 * update(), which diffs them before rows are rebound. Each holder reports a tap on its row by
 * calling the click lambda with the bound model as receiver.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModel

internal class JemaCampaignsAdapter : DiffUtilsAdapter<CampaignsUiModel, JemaCampaignsAdapter.DataRecyclerViewHolder>() {

    /**
     * Each holder reads this once in onCreateViewHolder, so it must be assigned before the list
     * creates its rows; a later change reaches only holders created afterwards, and null makes
     * taps do nothing.
     */
    var onItemClicked: (CampaignsUiModel.() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(
                R.layout.jema_campaign_item,
                parent, false
            )
            .let { itemView -> DataRecyclerViewHolder(itemView, onItemClicked) }
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        holder.bind(data[position])
    }

    internal class DataRecyclerViewHolder(
        itemView: View,
        private val onItemClicked: (CampaignsUiModel.() -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(uiModel: CampaignsUiModel) {
            bindTitles(uiModel)

            // The listener is replaced on every bind so a recycled row reports the model it shows
            // now, not one it showed earlier.
            itemView.setOnClickListener {
                onItemClicked?.invoke(uiModel)
            }
        }

        private fun bindTitles(uiModel: CampaignsUiModel) {
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_id_value).text = uiModel.id
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_campaign_value).text =
                uiModel.title
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_version_value).text =
                uiModel.version.toString()
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_modification_time_value).text =
                uiModel.modificationTime
        }
    }
}
