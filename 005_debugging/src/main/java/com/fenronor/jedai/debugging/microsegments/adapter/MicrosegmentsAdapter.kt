/*
 * Renders microsegments as cards, each holding a title, an edit control and a nested non-scrolling
 * list of its ranges. The outer adapter hands its onEditClicked callback to each holder when the
 * holder is created. Each bind builds a fresh MicrosegmentRangesAdapter and feeds it the item's
 * values.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel

internal class MicrosegmentsAdapter
    : DiffUtilsAdapter<MicrosegmentUiModel, MicrosegmentsAdapter
.DataRecyclerViewHolder>() {
    class DataRecyclerViewHolder(
        itemView: View,
        private val onEditClicked: ((MicrosegmentUiModel) -> Unit)?,
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            uiModel: MicrosegmentUiModel,
        ) {
            bindTitles(uiModel)
            // The callback is fixed for the life of the holder, so a hidden edit control never has
            // to be made visible again on rebind.
            if (onEditClicked != null) {
                itemView.findViewById<AppCompatTextView>(R.id.edit).setOnClickListener {
                    // The listener captures the model from this bind, so a click reports the item
                    // currently shown.
                    onEditClicked.invoke(uiModel)
                }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.edit).visibility = View.GONE
            }

        }

        private fun bindTitles(uiModel: MicrosegmentUiModel) {
            itemView.findViewById<AppCompatTextView>(R.id.microsegment_item_title).text = uiModel.name
            // A new inner adapter is made on every bind, so range rows from a recycled card are
            // not carried over.
            val innerAdapter = MicrosegmentRangesAdapter()
            itemView.findViewById<RecyclerView>(R.id.rangeValueList).apply {
                layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
                    // Vertical scrolling is turned off so the inner list does not scroll inside
                    // the outer list.
                    override fun canScrollVertically(): Boolean = false
                }
                adapter = innerAdapter
            }
            innerAdapter.update(uiModel.values)
        }
    }

    // Holders copy this value when they are created, so it must be set before the list first
    // creates its views.
    public var onEditClicked: ((MicrosegmentUiModel) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DataRecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.microsegment_item, parent, false)
        return DataRecyclerViewHolder(view, onEditClicked)
    }

    override fun onBindViewHolder(
        holder: DataRecyclerViewHolder,
        position: Int,
    ) {
        holder.bind(data[position])
    }

}
