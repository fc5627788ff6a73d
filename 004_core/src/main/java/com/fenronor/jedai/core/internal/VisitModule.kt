/*
 * Binds the VisitSource, VisitDetector and VisitSegmentStore interfaces to concrete
 * implementations. Each method returns its argument unchanged.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides

@Module
class VisitModule {
    @Provides
    fun provideVisitSource(visitLog: VisitDatabase): VisitSource = visitLog

    @Provides
    fun provideVisitDetector(detector: VisitDetectorImpl): VisitDetector = detector

    @Provides
    fun provideSegmentStore(store: ActivityHistoryStore): VisitSegmentStore = store
}
