package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import dagger.internal.Factory
import javax.inject.Provider

internal class ActivitySegmenterFactory private constructor(private val helperProvider: Provider<JedAIDatabaseHelper>) :
    Factory<ActivitySegmenter> {

    override fun get(): ActivitySegmenter =
        ActivitySegmenter(helperProvider.get())

    companion object {
        @JvmStatic
        fun create(
                provider: Provider<JedAIDatabaseHelper>): ActivitySegmenterFactory {
            return ActivitySegmenterFactory(helperProvider = provider)
        }
    }
}
