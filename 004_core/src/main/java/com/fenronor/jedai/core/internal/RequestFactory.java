/*
 * Supplies LocationUpdateRequest objects for dependency injection. It pulls a DetectedActivity, a
 * Handler, a ReportSink, a SystemTime and an ErrorResolutionVersion from its providers and passes
 * them to the constructor in that order. Every get() builds a new request; whether its
 * dependencies are shared with other requests depends on the scopes of those providers.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestFactory implements Factory<LocationUpdateRequest> {
    private final Provider<DetectedActivity> activityProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<ReportSink> sinkProvider;
    private final Provider<SystemTime> timeProvider;
    private final Provider<ErrorResolutionVersion> versionProvider;

    private RequestFactory(Provider<DetectedActivity> provider, Provider<Handler> provider2, Provider<ReportSink> provider3, Provider<SystemTime> provider4, Provider<ErrorResolutionVersion> provider5) {
        this.activityProvider = provider;
        this.handlerProvider = provider2;
        this.sinkProvider = provider3;
        this.timeProvider = provider4;
        this.versionProvider = provider5;
    }

    @Override
    public final LocationUpdateRequest get() {
        // Java evaluates arguments left to right, so the providers are consulted, and any objects
        // they create are built, in the listed order.
        return new LocationUpdateRequest((DetectedActivity) this.activityProvider.get(), (Handler) this.handlerProvider.get(), (ReportSink) this.sinkProvider.get(), (SystemTime) this.timeProvider.get(), (ErrorResolutionVersion) this.versionProvider.get());
    }

    public static RequestFactory create(Provider<DetectedActivity> provider, Provider<Handler> provider2, Provider<ReportSink> provider3, Provider<SystemTime> provider4, Provider<ErrorResolutionVersion> provider5) {
        return new RequestFactory(provider, provider2, provider3, provider4, provider5);
    }
}
