/*
 * Builds LocationMonitor instances for Dagger by delegating to the module's
 * provideLocationMonitor. The factory holds the module and six providers. Each get() call pulls
 * one value from every provider and passes them as arguments in this order: context, activity type
 * source, time, status source, event creator, location history. Nothing is cached here, so every
 * get() call invokes the module again.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationMonitorFactory implements Factory<LocationMonitor> {
    /**
     * The module instance that provideLocationMonitor is called on for each get().
     */
    private final LocationMonitorModule duration;

    private final Provider<Context> contextProvider;

    private final Provider<ActivityTypeSource> typeProvider;

    private final Provider<SystemTime> timeProvider;

    private final Provider<StatusSource> statusProvider;

    private final Provider<EventCreator> createProvider;

    private final Provider<LocationHistory> historyProvider;

    private LocationMonitorFactory(LocationMonitorModule duration, Provider<Context> contextProvider,
                                     Provider<ActivityTypeSource> typeProvider,
                                     Provider<SystemTime> timeProvider,
                                     Provider<StatusSource> statusProvider,
                                     Provider<EventCreator> createProvider,
                                     Provider<LocationHistory> historyProvider) {
        this.duration = duration;
        this.contextProvider = contextProvider;
        this.typeProvider = typeProvider;
        this.timeProvider = timeProvider;
        this.statusProvider = statusProvider;
        this.createProvider = createProvider;
        this.historyProvider = historyProvider;
    }

    /**
     * Static creator used instead of the private constructor. It stores the providers without
     * calling any of them, so dependencies are resolved only when get() runs.
     */
    public static LocationMonitorFactory newInstance(LocationMonitorModule duration,
                                                       Provider<Context> context,
                                                       Provider<ActivityTypeSource> type,
                                                       Provider<SystemTime> time,
                                                       Provider<StatusSource> status,
                                                       Provider<EventCreator> create,
                                                       Provider<LocationHistory> history) {
        return new LocationMonitorFactory(duration, context, type, time, status, create, history);
    }

    @Override
    public LocationMonitor get() {
        // If the module returns a null monitor, checkNotNullFromProvides throws instead of passing
        // null on.
        return Preconditions.checkNotNullFromProvides(
                duration.provideLocationMonitor(
                        contextProvider.get(),
                        typeProvider.get(),
                        timeProvider.get(),
                        statusProvider.get(),
                        createProvider.get(),
                        historyProvider.get()));
    }
}
