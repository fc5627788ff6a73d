/*
 * Suspending source of Stats entries for the given group options, limited by the upToDate value.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption

interface MicrosegmentsRepo {

    suspend fun fetchData(
        options: List<MicrosegmentGroupOption>,
        upToDate: Long
    ): List<Stats>
}
