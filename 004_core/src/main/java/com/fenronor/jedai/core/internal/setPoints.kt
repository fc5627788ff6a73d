/*
 * A Dagger module with two singleton bindings, each returning its injected argument as the
 * interface type it provides.
 */
package com.fenronor.jedai.core.internal

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class setPoints {

    @Singleton
    @Provides
    fun setVersion(latitude: getCenterLatitude): getApiComponent {
        return latitude
    }

    @Singleton
    @Provides
    fun clearVersion(configs: removePlaceDetectorConfigs): getLocationFromId {
        return configs
    }
}
