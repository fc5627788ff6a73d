package com.fenronor.jedai.debugging.jema_debug.ui.logs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsPagedAdapter

/**
 * Written for this build (the class was missing): the log lines of the paged list, one row each.
 */
internal class LogsAdapter : DiffUtilsPagedAdapter<LogLine, LogsAdapter.DataRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(
                R.layout.log_line_item,
                parent, false
            )
            .let { itemView -> DataRecyclerViewHolder(itemView) }
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        // A line not loaded yet is null and shows empty.
        holder.bind(getItem(position))
    }

    internal class DataRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(uiModel: LogLine?) {
            itemView.findViewById<AppCompatTextView>(R.id.log_line_text).text = uiModel?.text ?: ""
        }
    }
}
