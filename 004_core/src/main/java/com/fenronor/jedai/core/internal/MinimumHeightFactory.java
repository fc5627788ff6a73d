/*
 * Dagger factory that creates a new ReportController on each get call. It draws one FeatureToggle,
 * ReportDelegate, ReportSink and SystemTime from its four providers and passes them in that order.
 * The providers are stored once, through the static create method. Nothing is cached between
 * calls, so each controller receives whatever instances the providers return at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinimumHeightFactory implements Factory<ReportController> {
    private final Provider<FeatureToggle> enabledProvider;

    private final Provider<ReportDelegate> delegateProvider;

    private final Provider<ReportSink> reportSinkProvider;

    private final Provider<SystemTime> timeProvider;

    private MinimumHeightFactory(Provider<FeatureToggle> enabledProvider,
                                 Provider<ReportDelegate> delegateProvider, Provider<ReportSink> reportSinkProvider,
                                 Provider<SystemTime> timeProvider) {
        this.enabledProvider = enabledProvider;
        this.delegateProvider = delegateProvider;
        this.reportSinkProvider = reportSinkProvider;
        this.timeProvider = timeProvider;
    }

    public static MinimumHeightFactory create(Provider<FeatureToggle> enabledProvider,
                                              Provider<ReportDelegate> delegateProvider, Provider<ReportSink> reportSinkProvider,
                                              Provider<SystemTime> timeProvider) {
        return new MinimumHeightFactory(
                enabledProvider, delegateProvider, reportSinkProvider, timeProvider);
    }

    /**
     * Each provider's get is called on every invocation, so whether controllers share
     * collaborators depends on the providers' own scoping, not on this factory.
     */
    @Override
    public ReportController get() {
        return new ReportController(
                enabledProvider.get(), delegateProvider.get(), reportSinkProvider.get(), timeProvider.get());
    }
}
