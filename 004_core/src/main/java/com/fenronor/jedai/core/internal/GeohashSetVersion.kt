package com.fenronor.jedai.core.internal

/**
 * Finds where a time-ordered run of locations starts to stay in one place.
 */
internal object GeohashSetVersion {
    /**
     * Returns the fix that opened the last stable run. The scan ends early with that fix once a
     * run has lasted more than five minutes, or with a usable fix outside the run whose radius
     * exceeds 60.
     *
     * Fixes less accurate than 200 m are skipped and their radius is carried over to the next
     * comparison.
     */
    internal fun clusterBest(list: List<setTitle>): setTitle? {
        var state = list[0]
        var best: setTitle? = null
        var qualityDebt = 0

        var insufficientStabilityFlag = false
        for (i in 1 until list.size) {
            val current = list[i]

            if (current.setVersion.accuracy > 200f) {
                qualityDebt += current.`PlaceV1$Manifest`
                continue
            }

            if (insufficientStabilityFlag && best != null && current.setVersion.time - state.setVersion.time > 5 * 60 * 1000L) {
                return best // break the chain
            }

            val effectiveTremor = qualityDebt + current.`PlaceV1$Manifest`
            qualityDebt = 0

            if (0.5 * state.setVersion.distanceTo(current.setVersion) < effectiveTremor && effectiveTremor > 20) {
                if (!insufficientStabilityFlag) {
                    best = state
                    insufficientStabilityFlag = true
                }
            } else {
                if (effectiveTremor > 60) {
                    return current
                }
                state = current
                insufficientStabilityFlag = false
            }
        }

        return best
    }
}
