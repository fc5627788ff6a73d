/*
 * Adapts VisitModule.provideVisitDetector to a Dagger Factory: get() takes a VisitDetectorImpl
 * from its provider and hands it to the module's binding method.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ProvideVisitDetectorFactory(
    private val module: VisitModule,
    private val impl: Provider<VisitDetectorImpl>
) : Factory<VisitDetector> {

    override fun get(): VisitDetector = provideVisitDetector(module, impl.get())

    companion object {
        // If the module method returns null, checkNotNullFromProvides throws instead of returning
        // it.
        @JvmStatic
        fun provideVisitDetector(module: VisitModule, impl: VisitDetectorImpl): VisitDetector =
            Preconditions.checkNotNullFromProvides(module.provideVisitDetector(impl))
    }
}
