package com.fenronor.jedai.debugging.microsegments.room

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The date the microsegments are shown as of, in a table of one row (MIGRATION_1_2 made it): the
 * key is always the same, so setting a timestamp replaces the one stored.
 */
@Entity
class UpToDateOption(
    @PrimaryKey val key: Int,
    val timestamp: Long
) {
    @Ignore
    constructor(timestamp: Long) : this(KEY, timestamp)

    companion object {
        const val KEY = 1
    }
}
