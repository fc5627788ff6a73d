/*
 * Dagger factory that builds a ClusteringService from eight injected dependencies: Android
 * context, internal API, activity updater, report mode, status code, cluster source, cluster list
 * and ApiComponent. The static create method stores the providers, and each get() resolves every
 * one of them and passes the results to the service constructor.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClusteringServiceFactory implements Factory<ClusteringService> {
    private final Provider<Context> contextProvider;

    private final Provider<InternalApi> apiInternalProvider;

    private final Provider<ActivityUpdater> activityProvider;

    private final Provider<ReportMode> reportModeProvider;

    private final Provider<StatusCode> statusCodeProvider;

    private final Provider<ClusterSource> clustersProvider;

    private final Provider<ClusterList> clusterListProvider;

    private final Provider<ApiComponent> componentProvider;

    /**
     * Private, so instances come only through create. It just keeps the providers and resolves
     * none of them, so no dependency is built until get() runs.
     */
    private ClusteringServiceFactory(Provider<Context> contextProvider,
            Provider<InternalApi> apiInternalProvider,
            Provider<ActivityUpdater> activityProvider,
            Provider<ReportMode> reportModeProvider,
            Provider<StatusCode> statusCodeProvider,
            Provider<ClusterSource> clustersProvider,
            Provider<ClusterList> clusterListProvider,
            Provider<ApiComponent> componentProvider) {
        this.contextProvider = contextProvider;
        this.apiInternalProvider = apiInternalProvider;
        this.activityProvider = activityProvider;
        this.reportModeProvider = reportModeProvider;
        this.statusCodeProvider = statusCodeProvider;
        this.clustersProvider = clustersProvider;
        this.clusterListProvider = clusterListProvider;
        this.componentProvider = componentProvider;
    }

    @Override
    public ClusteringService get() {
        // Every call constructs a new ClusteringService, with the providers resolved left to right
        // in constructor argument order. Whether a dependency is shared between calls is decided
        // by its provider, not here.
        return new ClusteringService(contextProvider.get(), apiInternalProvider.get(), activityProvider.get(), reportModeProvider.get(), statusCodeProvider.get(), clustersProvider.get(), clusterListProvider.get(), componentProvider.get());
    }

    public static ClusteringServiceFactory create(Provider<Context> contextProvider,
            Provider<InternalApi> apiInternalProvider,
            Provider<ActivityUpdater> activityProvider,
            Provider<ReportMode> reportModeProvider,
            Provider<StatusCode> statusCodeProvider,
            Provider<ClusterSource> clustersProvider,
            Provider<ClusterList> clusterListProvider,
            Provider<ApiComponent> componentProvider) {
        return new ClusteringServiceFactory(contextProvider, apiInternalProvider, activityProvider, reportModeProvider, statusCodeProvider, clustersProvider, clusterListProvider, componentProvider);
    }
}
