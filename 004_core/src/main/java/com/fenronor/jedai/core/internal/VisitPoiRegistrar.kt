/*
 * Provides the visit-to-POI service as an injected singleton: register subscribes one listener to
 * API events, and each event then flows from listener to handler to POI matcher to a worker task
 * that updates the visit manager. The internal classes reach these collaborators through the
 * internal fields, and POI provider configs go straight to the matcher.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.EventConfig
import com.fenronor.jedai.common.JedAIEventListener
import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.android.HandlerDispatcher

@Singleton
class VisitPoiRegistrar @Inject constructor(
    private val api: JedAiApiInternal,
    internal val poiStore: PoiMatcher,
    internal val interval: VisitManager,
    internal val executor: TaskExecutors.Worker,
    @Named("background") internal val dispatcher: HandlerDispatcher
) : VisitPoiService {

    /**
     * A single instance is kept so that unregister removes the same listener object that register
     * added.
     */
    private val listener: JedAIEventListener = VisitListener(this)

    override fun register() =
        api.registerEventListener(
            listener, EventConfig.Builder().apply { onEventTypes(3L) }.build()
        )

    override fun unregister() = api.unregisterEventListener(listener)

    override fun setPoiConfigs(configs: List<PoiProviderConfig>) = poiStore.setConfigs(configs)

    override fun getSupportedPoiTypes() = JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.keys
}
