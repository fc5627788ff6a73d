package com.fenronor.jedai.debugging

// Returns the elements that occur exactly once across both lists.
fun <T> List<T>.takeDiff(other: List<T>): List<T> = (this + other)
        .groupBy { it }
        .filter { it.value.size == 1 }
        .keys
        .toList()
