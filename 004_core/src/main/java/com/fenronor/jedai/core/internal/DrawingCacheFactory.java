/*
 * Supplies an ActivityTypeService by calling LayoutModule.provideDrawingCache with the Context and
 * ActivityTypeConfig taken from its providers. The singleton scope declared on that module method
 * is applied by whatever wraps this factory; get() itself reaches the module on every call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrawingCacheFactory implements Factory<ActivityTypeService> {
    private final LayoutModule transition;
    private final Provider<Context> contextProvider;
    private final Provider<ActivityTypeConfig> typeProvider;

    private DrawingCacheFactory(LayoutModule layoutModule, Provider<Context> provider, Provider<ActivityTypeConfig> provider2) {
        this.transition = layoutModule;
        this.contextProvider = provider;
        this.typeProvider = provider2;
    }

    @Override
    public final ActivityTypeService get() {
        // Rejects a null result from the module with a NullPointerException instead of injecting
        // it.
        return (ActivityTypeService) Preconditions.checkNotNullFromProvides(this.transition.provideDrawingCache((Context) this.contextProvider.get(), (ActivityTypeConfig) this.typeProvider.get()));
    }

    public static DrawingCacheFactory create(LayoutModule layoutModule, Provider<Context> provider, Provider<ActivityTypeConfig> provider2) {
        return new DrawingCacheFactory(layoutModule, provider, provider2);
    }
}
