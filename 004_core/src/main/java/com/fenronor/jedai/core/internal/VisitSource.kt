/*
 * Supplies the trip segments for a time range as a non-null mutable list.
 */
package com.fenronor.jedai.core.internal

import androidx.annotation.NonNull

interface VisitSource {
    @NonNull
    fun getSegments(sessionStart: Long, sessionEnd: Long): MutableList<TripSegment>
}
