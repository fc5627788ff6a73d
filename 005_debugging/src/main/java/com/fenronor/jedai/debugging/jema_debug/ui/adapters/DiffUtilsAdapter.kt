/*
 * A RecyclerView adapter base that keeps its own item list and refreshes it through DiffUtil, plus
 * an ItemCallback factory that paged adapters use. Subclasses read the protected data list when
 * binding rows. update() diffs the current data against the incoming list, replaces the contents,
 * then sends the computed changes to this adapter.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

internal abstract class DiffUtilsAdapter<DATA : DiffUtilsModel<DATA>, VH: RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    protected val data: MutableList<DATA> = mutableListOf()

    open fun update(list: List<DATA>) {
        // Order matters: the diff must run while data still holds the old items, and data must
        // hold the new ones before dispatch so getItemCount matches the change notifications.
        calculateDiffResult(list).also {
            updateData(list)
        }.dispatchUpdatesTo(this)
    }

    private fun updateData(list: List<DATA>) {
        data.also {
            it.clear()
            it.addAll(list)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    private fun calculateDiffResult(list: List<DATA>): DiffUtil.DiffResult {
        val diffCallback = createDiffCallback(data, list)
        return DiffUtil.calculateDiff(diffCallback)
    }

    protected open fun createDiffCallback(old: List<DATA>, new: List<DATA>): DiffUtil.Callback {
        return DiffUtilCallback(old, new)
    }
}

/**
 * Applies the same identity and content rules as DiffUtilCallback, but one item pair at a time, as
 * PagedListAdapter expects.
 */
internal fun <DATA : DiffUtilsModel<DATA>> provideComparator(): DiffUtil.ItemCallback<DATA> =
    object : DiffUtil.ItemCallback<DATA>() {
        override fun areItemsTheSame(oldItem: DATA, newItem: DATA): Boolean =
            oldItem.isSameItem(newItem)

        override fun areContentsTheSame(oldItem: DATA, newItem: DATA): Boolean =
            oldItem.isSameContent(newItem)
    }
