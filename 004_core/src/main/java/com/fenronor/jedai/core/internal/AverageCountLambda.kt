/*
 * Computes the mean count over a ValueTag list; an empty list gives NaN, because 0.0 / 0 is NaN.
 */
package com.fenronor.jedai.core.internal

internal object AverageCountLambda : (List<ValueTag>) -> Double {
    override fun invoke(list: List<ValueTag>): Double = averageCount(list)

    fun averageCount(list: List<ValueTag>): Double = list.sumOf(ValueTag::count).toDouble() / list.size
}
