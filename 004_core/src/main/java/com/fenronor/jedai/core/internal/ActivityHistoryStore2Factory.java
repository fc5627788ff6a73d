/*
 * A Dagger factory that builds an ActivityHistoryStore2 by asking the PlaceV1 module to provide
 * one from an ActivitySegmenter. Each get call asks the segmenter provider again, and
 * checkNotNullFromProvides makes a null result from the module fail here.
 */
package com.fenronor.jedai.core.internal;

import Places_v1.PlaceV1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityHistoryStore2Factory
implements Factory<ActivityHistoryStore2> {
    private final PlaceV1 module;
    private final Provider<ActivitySegmenter> activitySegmenterProvider;

    private ActivityHistoryStore2Factory(PlaceV1 PlaceV1, Provider<ActivitySegmenter> provider) {
        this.module = PlaceV1;
        this.activitySegmenterProvider = provider;
    }

    @Override
    public final ActivityHistoryStore2 get() {
        return (ActivityHistoryStore2)Preconditions.checkNotNullFromProvides(this.module.provideActivityHistoryStore(this.activitySegmenterProvider.get()));
    }

    /**
     * The constructor is private, so this static method is the way in; it only stores both
     * arguments, and nothing is resolved until get.
     */
    public static ActivityHistoryStore2Factory create(PlaceV1 PlaceV1, Provider<ActivitySegmenter> provider) {
        return new ActivityHistoryStore2Factory(PlaceV1, provider);
    }
}
