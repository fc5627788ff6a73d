/*
 * Dagger factory that builds a new MissingValueResolver on each get() from a ValueSource and a
 * ValueCopier supplied by providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissingFactory implements Factory<MissingValueResolver> {
    private final Provider<ValueSource> componentProvider;
    private final Provider<ValueCopier> copyProvider;

    private MissingFactory(Provider<ValueSource> provider, Provider<ValueCopier> provider2) {
        this.componentProvider = provider;
        this.copyProvider = provider2;
    }

    @Override
    public final MissingValueResolver get() {
        // The source goes first and the copier second. Both are fetched at this moment, so their
        // scoping decides whether instances are reused.
        return new MissingValueResolver((ValueSource) this.componentProvider.get(), (ValueCopier) this.copyProvider.get());
    }

    public static MissingFactory create(Provider<ValueSource> provider, Provider<ValueCopier> provider2) {
        return new MissingFactory(provider, provider2);
    }
}
