/*
 * Provides a JedAITimeline to dependency injection by handing a provided ActivityTransitionResult
 * to TimelineModule.provideTimeline.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimelineFactory implements Factory<JedAITimeline> {
    private final TimelineModule resultHolder;
    private final Provider<ActivityTransitionResult> resultProvider;

    private TimelineFactory(TimelineModule module, Provider<ActivityTransitionResult> provider) {
        this.resultHolder = module;
        this.resultProvider = provider;
    }

    public static TimelineFactory create(TimelineModule module, Provider<ActivityTransitionResult> provider) {
        return new TimelineFactory(module, provider);
    }

    @Override
    public final JedAITimeline get() {
        // A transition result is fetched on every call, so each get builds a timeline from
        // whatever the provider returns at that moment. checkNotNullFromProvides rejects a null
        // from the module with an exception.
        ActivityTransitionResult transitionResult = (ActivityTransitionResult) this.resultProvider.get();
        return (JedAITimeline) Preconditions.checkNotNullFromProvides(this.resultHolder.provideTimeline(transitionResult));
    }
}
