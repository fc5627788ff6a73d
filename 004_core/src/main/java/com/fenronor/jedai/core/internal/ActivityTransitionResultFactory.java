/*
 * Supplies ActivityTransitionResult objects for dependency injection. create stores seven
 * providers, and each get call asks every provider for a value in field order and builds a new
 * ActivityTransitionResult from the results. Nothing is cached, so two get calls return two
 * separate objects; whether their dependencies are shared is up to the providers passed in. The
 * constructor is private, so create is the only way to obtain a factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTransitionResultFactory implements Factory<ActivityTransitionResult> {

    private final Provider<Context> contextProvider;
    private final Provider<JedAIDatabaseHelper> databaseHelperProvider;
    private final Provider<ActivityTransition> transitionProvider;
    private final Provider<LocationHistory> historyProvider;
    private final Provider<ActivityRelatedParameters> typeProvider;
    private final Provider<ActivityRecognitionManager> descriptionProvider;
    private final Provider<SystemTime> timeProvider;

    /**
     * Only stores the providers; no value is requested until get, so building the factory never
     * creates any dependency. The fifth parameter, named provider, fills typeProvider.
     */
    private ActivityTransitionResultFactory(Provider<Context> contextProvider, Provider<JedAIDatabaseHelper> databaseHelperProvider, Provider<ActivityTransition> transitionProvider, Provider<LocationHistory> historyProvider, Provider<ActivityRelatedParameters> provider, Provider<ActivityRecognitionManager> descriptionProvider, Provider<SystemTime> timeProvider) {
        this.contextProvider = contextProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.transitionProvider = transitionProvider;
        this.historyProvider = historyProvider;
        this.typeProvider = provider;
        this.descriptionProvider = descriptionProvider;
        this.timeProvider = timeProvider;
    }

    /**
     * Arguments are forwarded unchanged and in the same order, so callers must keep this order to
     * match each field.
     */
    public static ActivityTransitionResultFactory create(Provider<Context> contextProvider, Provider<JedAIDatabaseHelper> databaseHelperProvider, Provider<ActivityTransition> transitionProvider, Provider<LocationHistory> locationHistoryProvider, Provider<ActivityRelatedParameters> provider, Provider<ActivityRecognitionManager> descriptionProvider, Provider<SystemTime> provider2) {
        return new ActivityTransitionResultFactory(contextProvider, databaseHelperProvider, transitionProvider, locationHistoryProvider, provider, descriptionProvider, provider2);
    }

    @Override
    public final ActivityTransitionResult get() {
        ActivityTransitionResultFactory activityTransitionResultFactory = this;
        // Each provider is queried once per get call, in declaration order, so any provider that
        // creates its value on demand sees this order.
        Context context = (Context) activityTransitionResultFactory.contextProvider.get();
        JedAIDatabaseHelper jedAIDatabaseHelper = (JedAIDatabaseHelper) activityTransitionResultFactory.databaseHelperProvider.get();
        ActivityTransition activityTransition = (ActivityTransition) activityTransitionResultFactory.transitionProvider.get();
        LocationHistory locationHistory = (LocationHistory) activityTransitionResultFactory.historyProvider.get();
        ActivityRelatedParameters activityRelatedParameters = (ActivityRelatedParameters) activityTransitionResultFactory.typeProvider.get();
        activityTransitionResultFactory.descriptionProvider.get();
        SystemTime systemTime = (SystemTime) activityTransitionResultFactory.timeProvider.get();
        return new ActivityTransitionResult(context, jedAIDatabaseHelper, activityTransition, locationHistory, activityRelatedParameters, systemTime);
    }
}
