/*
 * Dagger factory that builds an ActivityTransition by handing the object from updatesProvider to
 * client.getSize1. The client is one instance held for the factory's whole life, while the
 * provider is asked again on every get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityTransitionFactory implements Factory<ActivityTransition> {
    private final ActivityRecognitionClient client;

    private final Provider<removeSleepSegmentUpdates> updatesProvider;

    private ActivityTransitionFactory(ActivityRecognitionClient activityRecognitionClient, Provider<removeSleepSegmentUpdates> provider) {
        this.client = activityRecognitionClient;
        this.updatesProvider = provider;
    }

    @Override
    public ActivityTransition get() {
        // checkNotNullFromProvides throws NullPointerException if getSize1 returns null, so a null
        // never reaches the injection site.
        return Preconditions.checkNotNullFromProvides(this.client.getSize1(this.updatesProvider.get()));
    }

    public static ActivityTransitionFactory create(ActivityRecognitionClient activityRecognitionClient, Provider<removeSleepSegmentUpdates> provider) {
        return new ActivityTransitionFactory(activityRecognitionClient, provider);
    }
}
