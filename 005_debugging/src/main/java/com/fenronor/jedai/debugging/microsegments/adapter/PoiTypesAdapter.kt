/*
 * Renders a selectable list of named options with per-row click reporting. Each holder receives
 * the adapter's onItemClicked when it is created and calls it with the model and position from its
 * latest bind. The background is set once per view type at creation and then set again from the
 * selection flag on each bind.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel

internal class PoiTypesAdapter : DiffUtilsAdapter<SelectableOptionUiModel, PoiTypesAdapter
.DataRecyclerViewHolder>() {
    class DataRecyclerViewHolder(
        itemView: View,
        private val onItemClicked: ((SelectableOptionUiModel, Int) -> Unit)?,
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            uiModel: SelectableOptionUiModel,
            position: Int,
        ) {
            itemView.findViewById<AppCompatTextView>(R.id.timerange_name).text = uiModel.name
            // This runs on every bind, so the selection color (selected or white) replaces the
            // per-type color set in onCreateViewHolder.
            itemView.setBackgroundColor(
                itemView.context.resources.getColor(if (uiModel.selected) R.color.primary_transparent else R.color.white)
            )

            itemView.setOnClickListener {
                // The position is the one captured at bind time. If items move without a rebind,
                // it can differ from the adapter's current position.
                onItemClicked?.invoke(uiModel, position)
            }
        }
    }

    // Holders copy this value when they are created, so setting it later does not reach views that
    // already exist.
    public var onItemClicked: ((uiModel: SelectableOptionUiModel, position: Int) -> Unit)? = null
    private val typeOdd = 16
    private val typeEven = 17

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DataRecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.timerange_item, parent, false)
        // Any view type other than typeEven, typeOdd included, gets the odd-row color.
        view.setBackgroundColor(
            view.context.resources.getColor(
                if (viewType == typeEven)
                    R.color.white
                else
                    R.color.microsegment_item_value_odd_bg_color
            )
        )
        return DataRecyclerViewHolder(view, onItemClicked)
    }

    override fun onBindViewHolder(
        holder: DataRecyclerViewHolder,
        position: Int,
    ) {
        holder.bind(data[position], position)
    }

}
