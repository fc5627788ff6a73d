/*
 * Orders values by their setVersion field after casting each to
 * getBrandIdBytes.clearVersion.setVersion; compareValues puts nulls before any non-null value.
 */
package com.fenronor.jedai.core.internal

import kotlin.comparisons.compareValues

class BrandIdBytesClearVersionComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as getBrandIdBytes.clearVersion.setVersion).setVersion as Comparable<*>?,
        (b as getBrandIdBytes.clearVersion.setVersion).setVersion as Comparable<*>?)
}
