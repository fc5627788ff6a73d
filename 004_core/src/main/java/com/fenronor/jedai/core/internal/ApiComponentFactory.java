/*
 * Dagger factory that makes an ApiComponent by resolving a PointsSource from its provider on each
 * get() and passing it to the module's providePoints method.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiComponentFactory implements Factory<ApiComponent> {
    private final PointsModule module;

    private final Provider<PointsSource> pointsProvider;

    private ApiComponentFactory(PointsModule module, Provider<PointsSource> pointsProvider) {
        this.module = module;
        this.pointsProvider = pointsProvider;
    }

    @Override
    public ApiComponent get() {
        // The Dagger precondition throws if providePoints returns null, so get() never hands back
        // a null component.
        return Preconditions.checkNotNullFromProvides(module.providePoints(pointsProvider.get()));
    }

    public static ApiComponentFactory create(PointsModule module,
            Provider<PointsSource> pointsProvider) {
        return new ApiComponentFactory(module, pointsProvider);
    }
}
