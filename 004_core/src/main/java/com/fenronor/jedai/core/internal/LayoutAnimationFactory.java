/*
 * Supplies a ContextHolder by calling LayoutModule.provideLayoutAnimation with the injected
 * Context, and fails with a NullPointerException if the module returns null. Each get() reaches
 * the module again; caching is left to the surrounding scope.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LayoutAnimationFactory implements Factory<ContextHolder> {
    private final LayoutModule transition;
    private final Provider<Context> contextProvider;

    /**
     * Private; instances come only from create().
     */
    private LayoutAnimationFactory(LayoutModule layoutModule, Provider<Context> provider) {
        this.transition = layoutModule;
        this.contextProvider = provider;
    }

    @Override
    public final ContextHolder get() {
        return (ContextHolder) Preconditions.checkNotNullFromProvides(this.transition.provideLayoutAnimation((Context) this.contextProvider.get()));
    }

    public static LayoutAnimationFactory create(LayoutModule layoutModule, Provider<Context> provider) {
        return new LayoutAnimationFactory(layoutModule, provider);
    }
}
