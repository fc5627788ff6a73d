package com.fenronor.jedai.core.internal

interface ReportSink {
    fun flush()

    fun clear()

    /**
     * The three clear overloads are distinguished only by argument count.
     */
    fun clear(reportId: String, value: Long)

    fun increment(reportId: String, value: Long): Long

    fun clear(reportId: String)

    fun flush(reportId: String)

    fun close()
}
