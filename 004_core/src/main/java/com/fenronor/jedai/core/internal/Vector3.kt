package com.fenronor.jedai.core.internal

class Vector3(private val values: FloatArray) {
    @JvmField
    val x = values[0]
    @JvmField
    val y = values[1]
    @JvmField
    val z = values[2]

    constructor(x: Float, y: Float, z: Float) : this(floatArrayOf(x, y, z))

    // Flag of the largest component (the first one on ties): 2, 4 or 8; 1 if there is none.
    fun dominantAxisFlag(): Int {
        return when (values.indices.maxByOrNull { values[it] }) {
            0 -> 2
            1 -> 4
            2 -> 8
            else -> 1
        }
    }
}
