/*
 * Adapts two snapshot lists to DiffUtil.Callback, so DiffUtil can find inserts, removals, moves
 * and changes by asking the items themselves through isSameItem and isSameContent.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.recyclerview.widget.DiffUtil

import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

internal class DiffUtilCallback<T : DiffUtilsModel<T>>(
    private val oldList: List<T>,
    private val newList: List<T>,
) : DiffUtil.Callback() {

    /**
     * Identity check; DiffUtil calls areContentsTheSame only for pairs that pass this one.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].isSameItem(newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].isSameContent(newList[newItemPosition])

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size
}
