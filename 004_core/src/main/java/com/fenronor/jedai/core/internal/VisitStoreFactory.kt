/*
 * Gives Dagger a VisitSegmentStore by routing an ActivityHistoryStore from its provider through
 * VisitModule.provideSegmentStore.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class VisitStoreFactory private constructor(
    private val module: VisitModule,
    private val store: Provider<ActivityHistoryStore>
) : Factory<VisitSegmentStore> {

    /**
     * The store is fetched again on each call, and a null from the module method raises an error
     * rather than reaching callers.
     */
    override fun get(): VisitSegmentStore =
        Preconditions.checkNotNullFromProvides(module.provideSegmentStore(store.get()))

    companion object {
        @JvmStatic
        fun newInstance(
            module: VisitModule,
            store: Provider<ActivityHistoryStore>
        ): VisitStoreFactory = VisitStoreFactory(module, store)
    }
}
