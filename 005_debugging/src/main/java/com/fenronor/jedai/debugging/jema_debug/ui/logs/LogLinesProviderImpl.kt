package com.fenronor.jedai.debugging.jema_debug.ui.logs

import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import java.io.File

/**
 * Written for this build (the class was missing): the lines of a campaign's log file, the latest
 * first, each numbered by its line in the file. The file is read once, on first use, so the pages
 * of one list come from the same log; a file that does not exist is an empty log.
 */
class LogLinesProviderImpl(private val file: File) : LogLinesProvider {

    private val allLines: List<String> by lazy {
        if (file.exists()) file.readLines().filter { it.isNotEmpty() } else emptyList()
    }

    override fun count(): Int = allLines.size

    override fun lines(start: Int, count: Int): List<LogLine> {
        val end = minOf(start + count, allLines.size)
        return (start until end).map { position ->
            val lineId = allLines.size - 1 - position
            LogLine(lineId, allLines[lineId])
        }
    }
}
