/*
 * Renders a list of range rows, each a title made of a name and up to two index parts, next to a
 * value. Each item's background flag picks view type 16 or 17. onCreateViewHolder colors a new
 * view once for its type, and bind reuses that type to hide repeated names. onBindViewHolder
 * compares each row with the one above it, so rows with the same flag form visual groups that show
 * the name only on their first row.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel

internal class MicrosegmentRangesAdapter
    : DiffUtilsAdapter<MicrosegmentRangeUiModel, MicrosegmentRangesAdapter
.DataRecyclerViewHolder>() {
    class DataRecyclerViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(
            uiModel: MicrosegmentRangeUiModel,
            showName: Boolean,
        ) {
            // The span must cover the whole name, from 0 to its length, so that no character of a
            // hidden name shows.
            val title = SpannableString(uiModel.name)
            // A repeated name is painted in the row's background color so it stays invisible
            if (!showName)
                title.setSpan(ForegroundColorSpan(bgColor(itemView, itemViewType)), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Blank or null index parts are left out; for example, name "A", index1 "x" and index2
            // null give "A | x".
            val index1 = if (uiModel.index1.isNullOrBlank()) "" else " | " + uiModel.index1
            val index2 = if (uiModel.index2.isNullOrBlank()) "" else " | " + uiModel.index2
            val fullText = SpannableStringBuilder()
                .append(title)
                .append(index1)
                .append(index2)

            itemView.findViewById<AppCompatTextView>(R.id.range_title).text = fullText
            itemView.findViewById<AppCompatTextView>(R.id.range_value).text = uiModel.value
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DataRecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.microsegment_option_item, parent, false)
        // Color is fixed here per view type, not in bind. RecyclerView only reuses holders of the
        // same type, so a recycled view keeps the right background.
        val color = bgColor(view, viewType)
        view.findViewById<AppCompatTextView>(R.id.range_title).setBackgroundColor(color)
        view.findViewById<AppCompatTextView>(R.id.range_value).setBackgroundColor(color)
        return DataRecyclerViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: DataRecyclerViewHolder,
        position: Int,
    ) {
        val prevElement = data.getOrNull(position - 1)
        // The name is shown for the first row and wherever the background flag changes. For flags
        // true, true, false, the rows show, hide, show.
        holder.bind(data[position], prevElement == null || prevElement.background != data[position].background)
    }

    override fun getItemViewType(position: Int): Int {
        // These values must stay in step with the view-type argument that bind and
        // onCreateViewHolder pass to bgColor.
        return if (data[position].background) 16 else 17
    }

}
