/*
 * Builds ActivityHistoryStore objects for injection from a provider of JedAIDatabaseHelper.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import dagger.internal.Factory
import javax.inject.Provider

class VisitDaoFactory private constructor(
    private val databaseHelper: Provider<JedAIDatabaseHelper>
) : Factory<ActivityHistoryStore> {

    /**
     * Each call asks the provider for a helper and wraps it in a new store, so sharing depends
     * only on that provider.
     */
    override fun get(): ActivityHistoryStore = ActivityHistoryStore(databaseHelper.get())

    companion object {
        @JvmStatic
        fun newInstance(databaseHelper: Provider<JedAIDatabaseHelper>): VisitDaoFactory =
            VisitDaoFactory(databaseHelper)
    }
}
