/*
 * Gives Dagger a VisitSource by passing the VisitDatabase from its provider through
 * VisitModule.provideVisitSource.
 */
package com.fenronor.jedai.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class VisitSourceFactory private constructor(
    private val module: VisitModule,
    private val database: Provider<VisitDatabase>
) : Factory<VisitSource> {

    /**
     * The database is resolved on every call. A null result from the module throws instead of
     * being returned.
     */
    override fun get(): VisitSource =
        Preconditions.checkNotNullFromProvides(module.provideVisitSource(database.get()))

    companion object {
        @JvmStatic
        fun newInstance(
            module: VisitModule,
            database: Provider<VisitDatabase>
        ): VisitSourceFactory = VisitSourceFactory(module, database)
    }
}
