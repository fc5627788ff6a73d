/*
 * Constructs VisitDetectorImpl for Dagger from six providers, one for each constructor dependency.
 * newInstance only stores the providers, and get() resolves all of them when it is called.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Because the constructor is private, newInstance is the only way to create this factory.
 */
class VisitDetectorImplFactory private constructor(
    private val engine: Provider<EventDispatcher>,
    private val visitStore: Provider<create>,
    private val segmentSource: Provider<VisitSource>,
    private val segmentStore: Provider<VisitSegmentStore>,
    private val locationFilter: Provider<VisitDistanceChecker>,
    private val visitPublisher: Provider<VisitPublisher>
) : Factory<VisitDetectorImpl> {
    /**
     * Every provider is queried on each call and a new detector is built. This factory keeps no
     * instance itself, so the detector's singleton scope must be held by whatever wraps the
     * factory.
     */
    override fun get(): VisitDetectorImpl {
        return VisitDetectorImpl(
            engine.get(), visitStore.get(), segmentSource.get(), segmentStore.get(),
            locationFilter.get(), visitPublisher.get()
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(
            engine: Provider<EventDispatcher>,
            visitStore: Provider<create>,
            segmentSource: Provider<VisitSource>,
            segmentStore: Provider<VisitSegmentStore>,
            locationFilter: Provider<VisitDistanceChecker>,
            visitPublisher: Provider<VisitPublisher>
        ): VisitDetectorImplFactory {
            return VisitDetectorImplFactory(
                engine, visitStore, segmentSource, segmentStore, locationFilter, visitPublisher
            )
        }
    }
}
