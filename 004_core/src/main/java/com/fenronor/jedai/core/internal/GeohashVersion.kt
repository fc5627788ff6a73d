package com.fenronor.jedai.core.internal

/**
 * Finds the fix at which a time-ordered run of locations settles.
 */
internal object GeohashVersion {
    /**
     * Returns the first fix whose accumulated radius covers half the distance to the next usable
     * fix (with a radius above 20), or whose accumulated radius exceeds 60; null when there is none.
     *
     * Fixes less accurate than 200 m are skipped and their radius is carried over to the next
     * comparison.
     */
    internal fun pickBest(list: List<setTitle>): setTitle? {
        var version = list[0]
        var qualityDebt = 0

        for (i in 1 until list.size) {
            val current = list[i]

            if (current.setVersion.accuracy > 200f) {
                qualityDebt += current.`PlaceV1$Manifest`
                continue
            }

            val effectiveTremor = qualityDebt + version.`PlaceV1$Manifest`
            qualityDebt = 0

            // Require overlapping uncertainty circles before treating the point as stable.
            if (0.5 * version.setVersion.distanceTo(current.setVersion) < effectiveTremor && effectiveTremor > 20) {
                return version
            }

            if (effectiveTremor > 60) {
                return version
            }
            version = current
        }
        return null // no stable cluster found
    }
}
