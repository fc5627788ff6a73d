/*
 * Supplies LocationReporter instances for dependency injection. Each get() asks all thirteen
 * stored providers for a value, one after another, and passes the values to the LocationReporter
 * constructor in the same order. Nothing is cached here, so every get() builds a new reporter.
 * Whether a dependency is shared or fresh depends on the scope of its own provider, not on this
 * class.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationReporter_Factory  implements Factory<LocationReporter> {
    private final Provider<Context> contextProvider;
    private final Provider<ReportSink> reportSinkProvider;
    private final Provider<SystemTime> systemTimeProvider;
    private final Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIDCreatorProvider;
    /**
     * Supplies the LocationRequestConfiguration passed fifth to the reporter, despite the field's
     * name.
     */
    private final Provider<LocationRequestConfiguration> dumpTimerProvider;
    private final Provider<SpeedRate> speedRateProvider;
    /**
     * Supplies the ConfigurationProvider; elcProvider below supplies the ReportContext.
     */
    private final Provider<ConfigurationProvider> fetchQueriesProvider;
    private final Provider<ReportContext> elcProvider;
    private final Provider<ReporterLocation> reporterLocationProvider;
    private final Provider<DatabaseHelper> databaseHelperProvider;
    private final Provider<PreferencesStore> preferences2Provider;
    private final Provider<JedAISchedule> jedAIScheduleProvider;
    private final Provider<LocationPsCallback> locationPsCallbackProvider;

    /**
     * Private, so instances come from create(); every provider is stored as given, with no null
     * checks.
     */
    private LocationReporter_Factory(Provider<Context> contextProvider, Provider<ReportSink> reportSinkProvider, Provider<SystemTime> systemTimeProvider, Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIDCreatorProvider, Provider<LocationRequestConfiguration> dumpTimerProvider, Provider<SpeedRate> speedRateProvider, Provider<ConfigurationProvider> fetchQueriesProvider, Provider<ReportContext> elcProvider, Provider<ReporterLocation> reporterLocationProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<PreferencesStore> preferences2Provider, Provider<JedAISchedule> jedAIScheduleProvider, Provider<LocationPsCallback> locationPsCallbackProvider) {
        this.contextProvider = contextProvider;
        this.reportSinkProvider = reportSinkProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.reportIDCreatorProvider = reportIDCreatorProvider;
        this.dumpTimerProvider = dumpTimerProvider;
        this.speedRateProvider = speedRateProvider;
        this.fetchQueriesProvider = fetchQueriesProvider;
        this.elcProvider = elcProvider;
        this.reporterLocationProvider = reporterLocationProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.preferences2Provider = preferences2Provider;
        this.jedAIScheduleProvider = jedAIScheduleProvider;
        this.locationPsCallbackProvider = locationPsCallbackProvider;
    }

    /**
     * The parameter order mirrors the constructor, and get() keeps the same order when it calls
     * the LocationReporter constructor.
     */
    public static LocationReporter_Factory create(Provider<Context> contextProvider, Provider<ReportSink> reportSinkProvider, Provider<SystemTime> systemTimeProvider, Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIDCreatorProvider, Provider<LocationRequestConfiguration> dumpTimerProvider, Provider<SpeedRate> speedRateProvider, Provider<ConfigurationProvider> fetchQueriesProvider, Provider<ReportContext> elcProvider, Provider<ReporterLocation> reporterLocationProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<PreferencesStore> preferences2Provider, Provider<JedAISchedule> jedAIScheduleProvider, Provider<LocationPsCallback> locationPsCallbackProvider) {
        return new LocationReporter_Factory(contextProvider, reportSinkProvider, systemTimeProvider, reportIDCreatorProvider, dumpTimerProvider, speedRateProvider, fetchQueriesProvider, elcProvider, reporterLocationProvider, databaseHelperProvider, preferences2Provider, jedAIScheduleProvider, locationPsCallbackProvider);
    }

    @Override
    public final LocationReporter get() {
        // Providers are resolved in field order, so any work a provider does on get() happens in
        // this sequence before the reporter is built.
        Context context = this.contextProvider.get();
        ReportSink reportSink = this.reportSinkProvider.get();
        SystemTime systemTime = this.systemTimeProvider.get();
        com.fenronor.jedai.core.reporter.ReportIDCreator reportIDCreator = this.reportIDCreatorProvider.get();
        LocationRequestConfiguration dumpTimer = this.dumpTimerProvider.get();
        SpeedRate speedRate = this.speedRateProvider.get();
        ConfigurationProvider fetchQueries = this.fetchQueriesProvider.get();
        ReportContext elc = this.elcProvider.get();
        ReporterLocation reporterLocation = this.reporterLocationProvider.get();
        DatabaseHelper databaseHelper = this.databaseHelperProvider.get();
        PreferencesStore preferences2 = this.preferences2Provider.get();
        JedAISchedule jedAISchedule = this.jedAIScheduleProvider.get();
        LocationPsCallback locationPsCallback = this.locationPsCallbackProvider.get();
        // Argument order must match LocationReporter's constructor; two Provider parameters of the
        // same type swapped here would compile yet wire the wrong values.
        return new LocationReporter(context, reportSink, systemTime, reportIDCreator, dumpTimer, speedRate, fetchQueries, elc, reporterLocation, databaseHelper, preferences2, jedAISchedule, locationPsCallback);
    }
}
