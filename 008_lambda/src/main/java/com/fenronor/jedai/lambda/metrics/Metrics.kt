package com.fenronor.jedai.lambda.metrics

import androidx.annotation.Keep

@Keep
interface Metrics {
    /**
     * Indexes and time range may be null here, but not in getAll.
     */
    fun get(name: String, index1: String?, index2: String?, timeRangeName: String?): Any?
    fun getAll(name: String, timeRangeName: String): Any?
}
