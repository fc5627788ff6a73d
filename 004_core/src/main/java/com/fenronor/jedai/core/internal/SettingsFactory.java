package com.fenronor.jedai.core.internal;

import Places_v2.SettingsModule;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<Settings> {
    private final SettingsModule module;

    private final Provider<Context> contextProvider;

    private final Provider<ActivityType> activityTypeProvider;

    private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

    private final Provider<LocationFlusher> locationFlusherProvider;

    private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

    private final Provider<IdProvider> idProvider;

    private final Provider<StatusProvider> statusProvider;

    private final Provider<SubtitleProvider> subtitleProvider;

    private final Provider<RadiusProvider> radiusProvider;

    private SettingsFactory(SettingsModule module, Provider<Context> contextProvider,
                            Provider<ActivityType> activityTypeProvider,
                            Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
                            Provider<LocationFlusher> locationFlusherProvider,
                            Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
                            Provider<IdProvider> idProvider,
                            Provider<StatusProvider> statusProvider,
                            Provider<SubtitleProvider> subtitleProvider,
                            Provider<RadiusProvider> radiusProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.activityTypeProvider = activityTypeProvider;
        this.historyProvider = historyProvider;
        this.locationFlusherProvider = locationFlusherProvider;
        this.timeProvider = timeProvider;
        this.idProvider = idProvider;
        this.statusProvider = statusProvider;
        this.subtitleProvider = subtitleProvider;
        this.radiusProvider = radiusProvider;
    }

    @Override
    public final Settings get() {
        return Preconditions.checkNotNullFromProvides(module
                .createSettings(contextProvider.get(), activityTypeProvider.get(),
                        historyProvider.get(), locationFlusherProvider.get(),
                        timeProvider.get(), idProvider.get(), statusProvider.get(),
                        subtitleProvider.get(), radiusProvider.get()));
    }

    public static SettingsFactory create(SettingsModule module,
                                         Provider<Context> contextProvider,
                                         Provider<ActivityType> activityTypeProvider,
                                         Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider,
                                         Provider<LocationFlusher> locationFlusherProvider,
                                         Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
                                         Provider<IdProvider> idProvider,
                                         Provider<StatusProvider> statusProvider,
                                         Provider<SubtitleProvider> subtitleProvider,
                                         Provider<RadiusProvider> radiusProvider) {
        return new SettingsFactory(module, contextProvider, activityTypeProvider, historyProvider,
                locationFlusherProvider, timeProvider, idProvider, statusProvider, subtitleProvider,
                radiusProvider);
    }
}
