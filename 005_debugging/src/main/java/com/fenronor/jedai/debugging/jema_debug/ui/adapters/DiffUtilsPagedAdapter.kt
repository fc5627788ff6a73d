/*
 * Binds PagedListAdapter to DiffUtilsModel items, so paged updates are diffed by the items' own
 * isSameItem and isSameContent.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

internal abstract class DiffUtilsPagedAdapter<DATA : DiffUtilsModel<DATA>, VH: RecyclerView.ViewHolder> :
        PagedListAdapter<DATA, VH>(provideComparator())
