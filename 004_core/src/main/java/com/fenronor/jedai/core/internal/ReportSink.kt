package com.fenronor.jedai.core.internal

/**
 * The SDK's store of the figures its reports gather (PreferenceTimeStore): times under a key, a
 * count per key (accumulate) and, per key, the longest gap between two records (record). It keeps
 * figures only between start and stop.
 */
interface ReportSink {
    fun start()

    fun stop()

    fun putTime(nounce: String, time: Long)

    fun getTime(nounce: String, defValue: Long): Long

    fun accumulate(key: String)

    fun record(key: String)

    fun clearAll()
}
