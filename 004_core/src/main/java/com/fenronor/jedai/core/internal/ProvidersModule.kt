/*
 * Makes each source object injected into the graph available under the interface the core code
 * asks for, returning the same instance. Settings, location settings and callbacks are scoped as
 * singletons; config, preferences and the POI manager are not.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.PersonalPoiManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class ProvidersModule {

    @Provides
    fun provideConfig(callback: ConfigSource): AppConfig = callback

    @Provides
    fun providePreferences(x: PreferenceSource): PreferenceStore = x

    @Singleton
    @Provides
    fun provideSettings(slf: SettingsSource): SettingsStore = slf

    @Singleton
    @Provides
    fun provideElevation(z: LocationSettingsSource): LocationSettings = z

    @Provides
    fun providePoiManager(clickable: PoiSource): PersonalPoiManager = clickable

    @Singleton
    @Provides
    fun provideCallbacks(before: CallbacksSource): Callbacks = before
}
