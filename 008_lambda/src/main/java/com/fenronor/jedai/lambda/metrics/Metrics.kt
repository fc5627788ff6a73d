package com.fenronor.jedai.lambda.metrics

import androidx.annotation.Keep

@Keep
interface Metrics {
    /**
     * The time range may be null here, but not in getAll; the indexes may be null in both.
     */
    fun get(name: String, index1: String?, index2: String?, timeRangeName: String?): Any?
    fun getAll(name: String, index1: String?, index2: String?, timeRangeName: String): Any?
}
