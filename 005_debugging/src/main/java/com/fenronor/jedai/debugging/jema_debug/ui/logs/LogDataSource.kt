package com.fenronor.jedai.debugging.jema_debug.ui.logs

import androidx.paging.PositionalDataSource
import com.fenronor.jedai.debugging.jema_debug.model.LogLine

/**
 * Written for this build (the class was missing): the paged log list's source, loading the lines
 * of the provider by position.
 */
class LogDataSource(private val linesProvider: LogLinesProvider) : PositionalDataSource<LogLine>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<LogLine>) {
        val totalCount = linesProvider.count()
        val position = computeInitialLoadPosition(params, totalCount)
        val loadSize = computeInitialLoadSize(params, position, totalCount)
        callback.onResult(linesProvider.lines(position, loadSize), position, totalCount)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<LogLine>) {
        callback.onResult(linesProvider.lines(params.startPosition, params.loadSize))
    }
}
