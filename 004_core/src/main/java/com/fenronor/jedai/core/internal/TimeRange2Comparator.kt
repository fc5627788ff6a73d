package com.fenronor.jedai.core.internal

import java.util.Comparator

class TimeRange2Comparator<T> : Comparator<T> {
    override fun compare(t1: T, t2: T): Int = compareValues(
        (t1 as TimeRange2).startMillis,
        (t2 as TimeRange2).startMillis
    )
}
