/*
 * Labelled receiver of non-null T values, with update and reset hooks.
 */
package com.fenronor.jedai.core.internal

import androidx.annotation.NonNull

interface Manifest<T> {
    @NonNull
    fun getLabel(): String

    fun update()
    fun reset()
    fun accept(@NonNull value: T)
}
