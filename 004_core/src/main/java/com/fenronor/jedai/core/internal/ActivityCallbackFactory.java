/*
 * Supplies an ActivityCallback for dependency injection by having the PlaceV2 module build one
 * from a ServiceBundle, and fails fast through checkNotNullFromProvides if the module returns
 * null.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityCallbackFactory
        implements Factory<ActivityCallback>
{
    private final PlaceV2 module;
    private final Provider<ServiceBundle> provider;

    private ActivityCallbackFactory(PlaceV2 module, Provider<ServiceBundle> provider)
    {
        this.module = module;
        this.provider = provider;
    }

    public static ActivityCallbackFactory create(PlaceV2 module, Provider<ServiceBundle> provider)
    {
        return new ActivityCallbackFactory(module, provider);
    }

    /**
     * Same construction as get, for callers that already hold a bundle, so no provider lookup
     * happens.
     */
    public static ActivityCallback provideActivityCallback(PlaceV2 module, ServiceBundle bundle)
    {
        return (ActivityCallback) Preconditions.checkNotNullFromProvides(module.provideActivityCallback(bundle));
    }

    @Override
    public final ActivityCallback get()
    {
        // The bundle is fetched here rather than at construction, so the factory can exist before
        // any bundle is resolved.
        return (ActivityCallback)Preconditions.checkNotNullFromProvides(this.module.provideActivityCallback((ServiceBundle)this.provider.get()));
    }
}
