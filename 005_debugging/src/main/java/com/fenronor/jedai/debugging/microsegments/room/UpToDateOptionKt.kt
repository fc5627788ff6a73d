@file:JvmName("UpToDateOptionKt")

package com.fenronor.jedai.debugging.microsegments.room

/**
 * Reads a single timestamp; without ORDER BY, which row is returned is unspecified if several
 * exist.
 */
internal const val getTimestampQuery = "SELECT timestamp FROM UpToDateOption LIMIT 1"
