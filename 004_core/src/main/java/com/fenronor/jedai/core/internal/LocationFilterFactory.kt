/*
 * Supplies VisitDistanceChecker objects for injection. Each get() call builds a new checker, while
 * the one factory instance held in the companion is shared.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory

class LocationFilterFactory : Factory<VisitDistanceChecker> {
    override fun get(): VisitDistanceChecker = VisitDistanceChecker()

    companion object {
        private val instance = LocationFilterFactory()

        @JvmStatic
        fun getInstance(): LocationFilterFactory = instance
    }
}
