/*
 * Dagger module that re-exposes injected objects under other types by casting each argument; the
 * Call and TypedBytes bindings are created once per component.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class JedAILogger {
    @Singleton
    @Provides
    fun provideCall(end: DayEnd): Call {
        // The cast throws ClassCastException if the injected object lacks this type.
        return end as Call
    }

    @Provides
    fun provideRequiredCapabilities(request: HeadRequest): Capabilities {
        return request as Capabilities
    }

    @Singleton
    @Provides
    fun provideTypedBytes(name: BrandName): TypedBytes<Long> {
        return name as TypedBytes<Long>
    }

    @Provides
    fun provideGeoHash(received: GeoHashSource): GeoHash {
        return received as GeoHash
    }
}
