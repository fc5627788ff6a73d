/*
 * Wraps an optional list of metric strings.
 */
package com.fenronor.jedai.jema

import androidx.annotation.Keep

/**
 * Built with no arguments, metrics is null rather than an empty list.
 */
@Keep
data class PrerModel(
    val metrics: List<String>? = null,
)
