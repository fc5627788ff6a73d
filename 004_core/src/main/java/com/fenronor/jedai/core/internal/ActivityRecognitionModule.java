/*
 * Dagger module that binds ActivityMonitor to the injected ActivityRecognitionClient, returning
 * that same object so callers depend only on the interface.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ActivityRecognitionModule {

    @Singleton
    @Provides
    public ActivityMonitor provideActivityMonitor(ActivityRecognitionClient activityRecognitionClient) {
        return activityRecognitionClient;
    }
}
