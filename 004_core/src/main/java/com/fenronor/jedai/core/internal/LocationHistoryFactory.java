/*
 * Lets Dagger build a LocationHistory. The create method stores the LocationModule and seven
 * providers. Each get call then asks every provider for a value and passes them all to
 * provideLocationHistory. Nothing is cached here, so whether repeated get calls share objects
 * depends on what the providers return. A null from the module method becomes an exception instead
 * of being returned.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationHistoryFactory implements Factory<com.fenronor.jedai.core.repository.location.LocationHistory> {
    private final LocationModule description;
    private final Provider<Context> contextProvider;
    private final Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> helperProvider;
    private final Provider<LocationStore> codeProvider;
    private final Provider<LocationTracker> typeProvider;
    private final Provider<ReportSink> sinkProvider;
    private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;
    private final Provider<HistorySettings> appearanceProvider;

    /**
     * The constructor is private, so instances come only through create, which takes the same
     * eight arguments in the same order.
     */
    private LocationHistoryFactory(
            LocationModule description,
            Provider<Context> contextProvider,
            Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> helperProvider,
            Provider<LocationStore> codeProvider,
            Provider<LocationTracker> typeProvider,
            Provider<ReportSink> sinkProvider,
            Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
            Provider<HistorySettings> appearanceProvider) {
        this.description = description;
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
        this.codeProvider = codeProvider;
        this.typeProvider = typeProvider;
        this.sinkProvider = sinkProvider;
        this.timeProvider = timeProvider;
        this.appearanceProvider = appearanceProvider;
    }

    public static LocationHistoryFactory create(
            LocationModule description,
            Provider<Context> contextProvider,
            Provider<com.fenronor.jedai.core.repository.JedAIDatabaseHelper> helperProvider,
            Provider<LocationStore> codeProvider,
            Provider<LocationTracker> typeProvider,
            Provider<ReportSink> sinkProvider,
            Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
            Provider<HistorySettings> appearanceProvider) {
        return new LocationHistoryFactory(
                description,
                contextProvider,
                helperProvider,
                codeProvider,
                typeProvider,
                sinkProvider,
                timeProvider,
                appearanceProvider);
    }

    /**
     * Each call resolves all seven providers before it invokes the module, so an exception from
     * any provider surfaces before provideLocationHistory runs.
     */
    @Override
    public com.fenronor.jedai.core.repository.location.LocationHistory get() {
        LocationModule description = this.description;
        // The providers are read in the order of the module method's parameters, starting with the
        // context and ending with the HistorySettings.
        Context context = this.contextProvider.get();
        com.fenronor.jedai.core.repository.JedAIDatabaseHelper helper = this.helperProvider.get();
        LocationStore code = this.codeProvider.get();
        LocationTracker type = this.typeProvider.get();
        ReportSink sink = this.sinkProvider.get();
        com.fenronor.jedai.core.common.SystemTime time = this.timeProvider.get();
        HistorySettings appearance = this.appearanceProvider.get();
        // checkNotNullFromProvides throws if the module returns null, so callers of get never
        // receive null.
        return (com.fenronor.jedai.core.repository.location.LocationHistory) Preconditions.checkNotNullFromProvides(
                description.provideLocationHistory(
                        context, helper, code, type, sink, time, appearance));
    }
}
