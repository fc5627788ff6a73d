/*
 * Dagger module that binds two types to singleton implementations: GeofenceConfig is served by the
 * injected JedAITimeline, and JedAITypes by LastVisit.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class AnalyticsModule {

    @Provides
    @Singleton
    public final GeofenceConfig provideGeofenceConfig(JedAITimeline jedAITimeline) {
        return jedAITimeline;
    }

    @Provides
    @Singleton
    public final JedAITypes provideJedAITypes(LastVisit visit) {
        return visit;
    }
}
