/*
 * Shows a list of selectable options in a RecyclerView and filters it by name. update stores the
 * list both as the shown data and as an unfiltered copy in fullData. The Filter reads only that
 * copy and sends matches through updateSearch, which changes just the shown data. update must run
 * before any filtering, or reading the lateinit fullData throws. Clicks go to onItemClicked, which
 * each holder captures when it is created.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel

internal class TimerangesAdapter(
) : DiffUtilsAdapter<SelectableOptionUiModel, TimerangesAdapter.DataRecyclerViewHolder>(), Filterable {

    private lateinit var fullData: List<SelectableOptionUiModel>
    private val typeOdd = 16
    private val typeEven = 17

    override fun update(list: List<SelectableOptionUiModel>) {
        super.update(list)
        // Keeps a separate copy of the full list, so filtering never shrinks the source and an
        // empty search brings back every item.
        fullData = ArrayList(data)
    }

    /**
     * Set this before the RecyclerView creates holders, since each holder captures the value at
     * creation and a later change does not reach it.
     */
    var onItemClicked: ((SelectableOptionUiModel, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timerange_item, parent, false)
        view.setBackgroundColor(view.context.resources.getColor(if (viewType == typeEven) R.color.white else R.color.microsegment_item_value_odd_bg_color))
        return DataRecyclerViewHolder(view, onItemClicked)
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        (holder as DataRecyclerViewHolder).bind(data[position], position)
    }

    private fun updateSearch(list: List<SelectableOptionUiModel>) {
        super.update(list)
    }

    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                val charSearch = constraint.toString()
                // Matching is a case-sensitive substring test: "Mor" matches "Morning" but "mor"
                // does not.
                val filteredList = if (charSearch.isEmpty()) fullData else fullData.filter { it.name.contains(charSearch) }
                results.values = filteredList
                results.count = filteredList.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                results?.let {
                    // This unchecked cast holds only because performFiltering always stores a List
                    // in values.
                    updateSearch(it.values as List<SelectableOptionUiModel>)
                }
            }
        }
    }

    class DataRecyclerViewHolder(itemView: View, private val onItemClicked: ((SelectableOptionUiModel, Int) -> Unit)?) : RecyclerView.ViewHolder(itemView) {

        fun bind(uiModel: SelectableOptionUiModel, position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.timerange_name).text = uiModel.name
            // Selected items get the transparent primary colour and others white, which replaces
            // the colour set when the holder was created.
            itemView.setBackgroundColor(itemView.context.resources.getColor(if (uiModel.selected) R.color.primary_transparent else R.color.white))

            // The position is captured at bind time, so the callback reports the index in the list
            // shown at that moment.
            itemView.setOnClickListener { onItemClicked?.invoke(uiModel, position) }
        }
    }
}
