/*
 * Picks bucket 32 or 16 from how many sync records exceed a per-minute rate, and finds medians.
 */
package com.fenronor.jedai.core.internal

internal object ListStats {
    // 32 when more than half of the records exceed the per-minute threshold, otherwise 16.
    private fun bucketFor(list: List<SyncRecord>): Int {
        // The per-minute rate is truncated before it is compared, and it must be above 130: 300
        // over 120000 ms gives 150.
        return list.count { (it.countValue() / ((it.size1Value - it.versionValue) / MINUTE_MILLIS)).toLong() > TRAVEL_SPEED_THRESHOLD }
            .let { if (it > list.size / 2) 32 else 16 }
    }

    fun bucket(list: List<SyncRecord>) = bucketFor(list)

    fun median(list: List<Double>): Double {
        return if (list.isNotEmpty()) {
            list.sorted().let {
                // [4,1,3,2] sorts to [1,2,3,4], giving (3+2)/2 = 2.5.
                if (it.size % 2 == 0) {
                    (it[it.size / 2] + it[(it.size - 1) / 2]) / 2.0
                } else {
                    it[it.size / 2]
                }
            }
        } else {
            0.0
        }
    }

    private const val TRAVEL_SPEED_THRESHOLD = 130
    private const val MINUTE_MILLIS = 60000.0
}
