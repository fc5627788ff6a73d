/*
 * Dagger factory that builds a new ActivityContext on every get call from the current Context and
 * ActivityTypeSource provider values. The constructor is private, so instances come only from
 * create.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class ContextActivityFactory private constructor(
    private val contextProvider: Provider<Context>,
    private val typeProvider: Provider<ActivityTypeSource>
) : Factory<ActivityContext> {
    override fun get(): ActivityContext {
        return ActivityContext(
            contextProvider.get(),
            typeProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            contextProvider: Provider<Context>,
            typeProvider: Provider<ActivityTypeSource>
        ): ContextActivityFactory {
            return ContextActivityFactory(contextProvider, typeProvider)
        }
    }
}
