/*
 * Creates LabelManager instances for dependency injection. create captures five providers, and
 * each get call pulls one value from each, in parameter order, and passes them straight to the
 * LabelManager constructor. No result is kept, so every get returns a new manager, and whether its
 * parts are shared depends on the providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class LabelFactory implements Factory<LabelManager> {
    private final Provider<DriveReportBuilder> driveReportBuilderProvider;
    private final Provider<LabelTestFactory> labelTestFactoryProvider;
    /**
     * Holds the ConfigurationClient provider, whose value becomes the third LabelManager
     * constructor argument.
     */
    private final Provider<ConfigurationClient> labelSelectorProvider;
    private final Provider<DistanceFactory> distanceFactoryProvider;
    /**
     * HandlerDispatcher is the kotlinx coroutines dispatcher backed by an Android Handler; the
     * supplied instance decides which thread the manager's dispatched work runs on.
     */
    private final Provider<HandlerDispatcher> handlerDispatcherProvider;

    private LabelFactory(Provider<DriveReportBuilder> provider, Provider<LabelTestFactory> labelTestFactoryProvider2, Provider<ConfigurationClient> provider2, Provider<DistanceFactory> distanceFactoryProvider, Provider<HandlerDispatcher> provider3) {
        this.driveReportBuilderProvider = provider;
        this.labelTestFactoryProvider = labelTestFactoryProvider2;
        this.labelSelectorProvider = provider2;
        this.distanceFactoryProvider = distanceFactoryProvider;
        this.handlerDispatcherProvider = provider3;
    }

    public static LabelFactory create(Provider<DriveReportBuilder> driveReportBuilderProvider, Provider<LabelTestFactory> labelTestFactoryProvider, Provider<ConfigurationClient> provider, Provider<DistanceFactory> provider2, Provider<HandlerDispatcher> provider3) {
        return new LabelFactory(driveReportBuilderProvider, labelTestFactoryProvider, provider, provider2, provider3);
    }

    @Override
    public final LabelManager get() {
        LabelFactory labelFactory = this;
        // The providers are resolved left to right inside the argument list, which fixes the order
        // in which dependencies are created.
        return new LabelManager((DriveReportBuilder) labelFactory.driveReportBuilderProvider.get(), (LabelTestFactory) labelFactory.labelTestFactoryProvider.get(), (ConfigurationClient) labelFactory.labelSelectorProvider.get(), (DistanceFactory) labelFactory.distanceFactoryProvider.get(), (HandlerDispatcher) labelFactory.handlerDispatcherProvider.get());
    }
}
