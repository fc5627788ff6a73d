/*
 * Dagger factory that builds a Reporter by passing nine dependencies, each taken from its own
 * Provider, to ReporterModule.provideReporter. create() only stores the module and the providers;
 * nothing is resolved until get(). Each get() asks every provider again and calls the module
 * method again, so whether instances are shared is decided by the providers and the module, not
 * here.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReporterModule_ProvideReporterFactory implements Factory<Reporter> {
    private final Provider<ReportQueue> createProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ReporterConfig> enabledProvider;
    private final Provider<ReportStorage> tagProvider;
    private final ReporterModule module;
    private final Provider<ReportPolicy> nameProvider;
    private final Provider<SystemTime> timeProvider;
    private final Provider<ReportIDCreator> reportIdCreatorProvider;
    private final Provider<LocationHistory> locationHistoryProvider;
    private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

    /**
     * The field names do not match the types supplied (enabledProvider gives ReporterConfig,
     * createProvider ReportQueue, tagProvider ReportStorage, nameProvider ReportPolicy), so go by
     * the declared types when rewiring.
     */
    private ReporterModule_ProvideReporterFactory(ReporterModule module, Provider<Context> contextProvider, Provider<ReporterConfig> enabledProvider, Provider<SystemTime> timeProvider, Provider<ReportIDCreator> reportIdCreatorProvider, Provider<LocationHistory> locationHistoryProvider, Provider<JedAIDatabaseHelper> databaseHelperProvider, Provider<ReportQueue> createProvider, Provider<ReportStorage> tagProvider, Provider<ReportPolicy> nameProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.enabledProvider = enabledProvider;
        this.timeProvider = timeProvider;
        this.reportIdCreatorProvider = reportIdCreatorProvider;
        this.locationHistoryProvider = locationHistoryProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.createProvider = createProvider;
        this.tagProvider = tagProvider;
        this.nameProvider = nameProvider;
    }

    /**
     * The parameters after module follow the same order as the provideReporter arguments in get(),
     * which makes the wiring easy to check side by side.
     */
    public static ReporterModule_ProvideReporterFactory create(ReporterModule module, Provider<Context> contextProvider, Provider<ReporterConfig> enabledProvider, Provider<SystemTime> timeProvider, Provider<ReportIDCreator> reportIdCreatorProvider, Provider<LocationHistory> locationHistoryProvider, Provider<JedAIDatabaseHelper> databaseHelperProvider, Provider<ReportQueue> createProvider, Provider<ReportStorage> tagProvider, Provider<ReportPolicy> nameProvider) {
        return new ReporterModule_ProvideReporterFactory(module, contextProvider, enabledProvider, timeProvider, reportIdCreatorProvider, locationHistoryProvider, databaseHelperProvider, createProvider, tagProvider, nameProvider);
    }

    @Override
    public final Reporter get() {
        // Every provider is called, in argument order, before provideReporter runs;
        // Preconditions.checkNotNullFromProvides throws if the module returns null, so a Reporter
        // from here is never null.
        return Preconditions.checkNotNullFromProvides(module.provideReporter(contextProvider.get(), enabledProvider.get(), timeProvider.get(), reportIdCreatorProvider.get(), locationHistoryProvider.get(), databaseHelperProvider.get(), createProvider.get(), tagProvider.get(), nameProvider.get()));
    }
}
