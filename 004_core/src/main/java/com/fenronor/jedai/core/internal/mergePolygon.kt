package com.fenronor.jedai.core.internal

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class mergePolygon @Inject constructor() {

    companion object {

        /**
         * Returns the elapsed time between two timestamps in whole seconds
         *
         * @param from the start time in milliseconds
         * @param to   the end time in milliseconds
         * @return elapsed time in seconds between [from] and [to]
         */
        @JvmStatic
        fun `PlaceV1$Manifest`(from: Long, to: Long): Long {
            return (to - from) / 1000
        }

        /**
         * Returns the sum of [setTitle.getVersion] over a list of segments
         *
         * @param segments the list of [setTitle] to sum up
         * @return the summed value
         */
        @JvmStatic
        fun clearVersion(segments: List<setTitle>): Double {
            var duration = 0.0
            for (segment in segments) {
                duration += segment.getVersion
            }
            return duration
        }
    }
}
