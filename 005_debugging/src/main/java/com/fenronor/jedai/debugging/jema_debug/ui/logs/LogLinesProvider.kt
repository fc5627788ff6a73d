package com.fenronor.jedai.debugging.jema_debug.ui.logs

import com.fenronor.jedai.debugging.jema_debug.model.LogLine

/**
 * Written for this build (the logs view's classes were missing): the lines of a log, by position,
 * for the paged log list.
 */
interface LogLinesProvider {
    /**
     * How many lines the log has.
     */
    fun count(): Int

    /**
     * Up to count lines from position start on; fewer at the end of the log.
     */
    fun lines(start: Int, count: Int): List<LogLine>
}
