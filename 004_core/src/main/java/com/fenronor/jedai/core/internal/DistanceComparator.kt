package com.fenronor.jedai.core.internal

import android.util.Pair
import com.fenronor.jedai.common.poi.Poi

/**
 * A comparator implementation to sort a pair of POI and distance data by distance
 */
internal object DistanceComparator : Comparator<Pair<Poi, Float>> {

    override fun compare(pd1: Pair<Poi, Float>, pd2: Pair<Poi, Float>): Int {
        return pd1.second.compareTo(pd2.second)
    }
}
