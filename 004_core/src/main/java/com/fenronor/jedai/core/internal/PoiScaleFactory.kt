/*
 * Builds a PoiScale for a context and remote-cacheable POI config, supplying the injected system
 * time so callers need not hold that clock.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig
import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PoiScaleFactory @Inject constructor(private val systemTime: SystemTime) {

  fun create(context: Context, config: RemoteCacheablePoiConfig): PoiScale {
    return PoiScale(context, systemTime, config)
  }

}
